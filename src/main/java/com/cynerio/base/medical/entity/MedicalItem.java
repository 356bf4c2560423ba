/*
 * Record entity used by the list, detail and save code; it inherits all its fields from the list
 * response type.
 */
package com.cynerio.base.medical.entity;

import com.cynerio.base.medical.api.MedicalRecordList;

public class MedicalItem  extends MedicalRecordList.Rsp{
}
