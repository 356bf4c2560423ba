// Stand-in for Aliyun Sophix's SophixEntry (com.taobao.sophix.SophixEntry): names the real
// Application that the SophixApplication stub hands the process to.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class value();
}
