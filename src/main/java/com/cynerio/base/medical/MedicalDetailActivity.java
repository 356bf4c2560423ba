/*
 * Shows one medical record and lets the user edit and save it. The caller opens it through start()
 * with a MedicalItem extra; if there is none, a blank item owned by the logged-in user is used
 * instead. For an item with a record id, initView fetches the full record, replaces the item and
 * refreshes the fields. The save menu item runs checkInput, which copies the views back into the
 * item, then posts AddMedicalRecord; on success the activity sets ActivityResult.REFRESH and
 * closes, so the caller can reload.
 */
package com.cynerio.base.medical;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.dia.DatePickerDia;
import com.cynerio.base.medical.api.AddMedicalRecord;
import com.cynerio.base.medical.api.MedicalRecordDetail;
import com.cynerio.base.medical.entity.MedicalItem;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

public class MedicalDetailActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Stores the item under the key "MedicalItem", the same key onCreate reads, and passes the
     * IResult so the caller receives the result set after a successful save.
     */
    public static void start(BaseActivity activity, MedicalItem medicalItem, IResult result){
        Intent intent =new Intent(activity,MedicalDetailActivity.class);
        intent.putExtra("MedicalItem",medicalItem);
        activity.start(intent,result);
    }

    /**
     * The record being shown and edited; the server response replaces it as a whole, and
     * checkInput changes it field by field before saving.
     */
    private MedicalItem medicalItem;
    private TextView hosName,depName,docName,time,describe,diagnosis,entrust;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_medical_detail);
        medicalItem= (MedicalItem) getIntent().getSerializableExtra("MedicalItem");
        // With no extra, as when the list's add button opens this screen, the blank item has no
        // record id, so initView fetches nothing and the fields start empty.
        if(medicalItem==null){
            medicalItem=new MedicalItem();
            medicalItem.setUserId(UserEnv.LOGINUSER.getUserIdNo());
        }
        // initView must run before refresh, because onRefresh writes into the views that initView
        // looks up.
        initView();
        refresh();
    }

    @Override
    public void initView() {
        super.initView();
        hosName=findViewById(R.id.hos_name);
        depName=findViewById(R.id.hos_dep);
        docName=findViewById(R.id.doc_name);
        time=findViewById(R.id.time);
        describe=findViewById(R.id.describe);
        diagnosis=findViewById(R.id.diagnosis);
        entrust=findViewById(R.id.entrust);
        findViewById(R.id.register_lab).setOnClickListener(this);
        findViewById(R.id.time).setOnClickListener(this);
        findViewById(R.id.describe_lab).setOnClickListener(this);
        findViewById(R.id.diagnosis_lab).setOnClickListener(this);
        findViewById(R.id.entrust_lab).setOnClickListener(this);
        findViewById(R.id.report_lab).setOnClickListener(this);
        findViewById(R.id.drug_lab).setOnClickListener(this);
        // TextUtils.isEmpty treats null and "" alike, so only records with a real id are loaded
        // from the server.
        if(!TextUtils.isEmpty(medicalItem.getRecordId())){
            showProgress();
            new MedicalRecordDetail(medicalItem.getRecordId(),medicalItem.getUserId()).post(new com.cynerio.base.lib.http.CallBack<MedicalItem>(this) {
                @Override
                public void onSuccess(Call call, IResponse<MedicalItem> response) {
                    // The fields first show the intent's copy, then are filled again here from the
                    // server's full record.
                    medicalItem=response.body();
                    refresh();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadFinish();
                }
            });

        }
    }

    @Override
    public void onRefresh() {
        // Copies each item field into its view; checkInput does the reverse mapping.
        hosName.setText(medicalItem.getHosName());
        depName.setText(medicalItem.getDeptName());
        docName.setText(medicalItem.getDocName());
        time.setText(medicalItem.getTreatmentTime());
        describe.setText(medicalItem.getIllnessComplain());
        diagnosis.setText(medicalItem.getDiagContent());
        entrust.setText(medicalItem.getDoctorAdvice());
        super.onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text,menu);
        menu.findItem(R.id.title_text).setTitle("保存");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Because of &&, checkInput runs only for the save item; if it returns false, the else
        // branch hands the click to the base class.
        if(item.getItemId()==R.id.title_text && checkInput()){
            new AddMedicalRecord(medicalItem).post(new com.cynerio.base.lib.http.CallBack(this) {
                @Override
                public void onSuccess(Call call, IResponse response) {
                    // The REFRESH result tells the caller, such as the record list, to reload its
                    // data.
                    setResult(ActivityResult.REFRESH);
                    finish();
                }
            });
        }else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // only the time field reacts; the other labels have no action
        if (view.getId()==R.id.time){
            new DatePickerDia(this).setListener(new DatePickerDia.OnSelectedListener() {
                @Override
                public void onSelected(String text, int year, int month, int day) {
                    // The picked date only reaches the view here; it is copied into the item when
                    // checkInput reads the time field.
                    time.setText(text);
                }
            }).show();
        }
    }


    /**
     * Sets userId to the logged-in user, then walks the fields in order: it copies each view's
     * text into the item before testing it, and stops with a toast at the first empty one. For
     * example, with hospital and department filled but doctor empty, hosName, deptName and an
     * empty docName are set, the method returns false, and the time and later fields keep their
     * old values.
     */
    private boolean checkInput(){
        medicalItem.setUserId(UserEnv.LOGINUSER.getUserIdNo());
        String hos=hosName.getText().toString();
        medicalItem.setHosName(hos);
        if(TextUtils.isEmpty(hos)){
            toast("请输入医院");
            return false;
        }
        String dep=depName.getText().toString();
        medicalItem.setDeptName(dep);
        if(TextUtils.isEmpty(dep)){
            toast("请输入科室");
            return false;
        }
        String doc=docName.getText().toString();
        medicalItem.setDocName(doc);
        if(TextUtils.isEmpty(doc)){
            toast("请输入医生");
            return false;
        }
        String ti=time.getText().toString();
        medicalItem.setTreatmentTime(ti);
        if(TextUtils.isEmpty(ti)){
            toast("请输入时间");
            return false;
        }
        String de=describe.getText().toString();
        medicalItem.setIllnessComplain(de);
        if(TextUtils.isEmpty(de)){
            toast("请输入病情主诉");
            return false;
        }
        String di=diagnosis.getText().toString();
        medicalItem.setDiagContent(di);
        if(TextUtils.isEmpty(di)){
            toast("请输入医生诊断");
            return false;
        }
        String en=entrust.getText().toString();
        medicalItem.setDoctorAdvice(en);
        if(TextUtils.isEmpty(en)){
            toast("请输入医嘱");
            return false;
        }
        return true;
    }
}
