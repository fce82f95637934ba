/*
 * Shows a contact form for contest registration. On opening it asks the server for the user's
 * saved contact info and fills the eight text fields and three region codes from it; a failed
 * lookup fills nothing. Submit sends name, phone, region names with their codes, address, teacher
 * and school for the grade from the arguments, then closes the dialog and, when the host is
 * WritingContestUserLiseActivity, tells it to open photo submission.
 */
package com.evrovo.fhyy.dubbing;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.contest.writingcontest.WritingContestUserLiseActivity;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

/**
 * 参赛报名：the contestant's contact details, filled from what the server already has, sent for
 * the grade; then the writing contest list goes on to the photo submission.
 */
public class DubbingContactInfoDialog extends BaseDialogFragment {

    /**
     * The grade id is read back at submit time; type is stored in the arguments as well.
     */
    public static void showDialog(Activity activity, String gradeId, int type) {
        DubbingContactInfoDialog dialog = new DubbingContactInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gradeId", gradeId);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        dialog.showDialog(activity, dialog);
    }

    /**
     * FIELDS and KEYS are parallel: the field at index i is filled from the JSON key at index i,
     * so both arrays must keep the same length and order, and submit relies on that order for its
     * values.
     */
    private static final int[] FIELDS = {R.id.contact_name_et, R.id.contact_phone_et, R.id.contact_province_et,
            R.id.contact_city_et, R.id.contact_district_et, R.id.contact_address_et, R.id.contact_teacher_et, R.id.contact_school_et};

    private static final String[] KEYS = {"name", "phone", "provinceName", "cityName", "districtName", "address",
            "guideTeacher", "schoolName"};

    /**
     * Region codes are not typed by the user; they come only from the saved info and stay empty
     * strings otherwise, never null.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String districtCode = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.dubbing_contact_info_dialog;
    }

    @Override
    protected void initView(View view) {
        findView(R.id.contact_cancel_btn).setOnClickListener(this);
        findView(R.id.contact_submit_btn).setOnClickListener(this);
        ApiClient.getInstance().getApi().getActivityUserContactInfo(UserSession.getUserId()).enqueue(new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(BaseCallModel model) {
                // The view check skips filling when the dialog's view is already gone by the time
                // the response arrives.
                if (model.obj == null || getView() == null) {
                    return;
                }
                JSONObject info = JSON.parseObject(model.obj.toString());
                for (int i = 0; i < FIELDS.length; i++) {
                    findEditText(FIELDS[i]).setText(info.getString(KEYS[i]));
                }
                // An absent or empty code becomes "" so the submit call always gets a string.
                provinceCode = TextUtils.isEmpty(info.getString("provinceCode")) ? "" : info.getString("provinceCode");
                cityCode = TextUtils.isEmpty(info.getString("cityCode")) ? "" : info.getString("cityCode");
                districtCode = TextUtils.isEmpty(info.getString("districtCode")) ? "" : info.getString("districtCode");
            }

            @Override
            public void onBusinessError(BaseCallModel model) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_cancel_btn) {
            closeDialog();
        } else if (v.getId() == R.id.contact_submit_btn) {
            submit();
        }
    }

    private void submit() {
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            // values follows FIELDS: 0 name, 1 phone, 2 province, 3 city, 4 district, 5 address, 6
            // teacher, 7 school.
            values[i] = getInputText(FIELDS[i]).trim();
        }
        // Only name and phone are required; the other fields may go empty.
        if (TextUtils.isEmpty(values[0]) || TextUtils.isEmpty(values[1])) {
            showToast("请填写姓名和电话");
            return;
        }
        showLoading();
        // Each region name is sent right after its code, in province, city, district order,
        // followed by address, teacher, school and the grade id.
        ApiClient.getInstance().getApi().addActivityNotifyUser(UserSession.getUserId(), values[0], values[1],
                provinceCode, values[2], cityCode, values[3], districtCode, values[4], values[5], values[6], values[7],
                getArguments().getString("gradeId")).enqueue(new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(BaseCallModel model) {
                hideLoading();
                // The host activity is taken before closeDialog so it is still held after the
                // dialog closes.
                Activity activity = getActivity();
                closeDialog();
                // Any other host just sees the dialog close.
                if (activity instanceof WritingContestUserLiseActivity) {
                    ((WritingContestUserLiseActivity) activity).openPhotoSubmit();
                }
            }

            @Override
            public void onBusinessError(BaseCallModel model) {
                hideLoading();
                showToast(model.msg);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(error);
            }
        });
    }

    @Override
    protected void onDialogStart() {

    }

    @Override
    protected void onDialogResume() {

    }

    @Override
    protected void onDialogPause() {

    }

    @Override
    protected void onDialogDestroy() {

    }
}
