/*
 * Lets the user replay a recorded evaluation and then submit it, remake it or cancel. initView
 * reads the AnniversaryItem from the arguments, creates the presenter and builds an AudioPlayer on
 * the item's evaluation path, and audioListener mirrors playback into the progress ring and
 * checkbox. Submitting first uploads the local file and caches the remote path, then sends it to
 * the presenter with the dubbing id and score. The presenter's success callback notifies the
 * listener and closes the dialog. onDialogDestroy stops, releases and nulls the player, and the
 * audio callbacks check for that null.
 */
package com.evrovo.fhyy.activies.anniversary;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryPresenter;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryView;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryLikeItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryRecordItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.LuckRecordItem;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.RequestCallback;
import com.evrovo.fhyy.framework.utils.audio.AudioListener;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayer;
import com.evrovo.fhyy.framework.utils.oss.OssUploadItem;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.message.UpLoadProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnniversaryDialog extends BaseDialogFragment<AnniversaryPresenter> implements AnniversaryView, RequestCallback<Boolean> {
    AnniversaryItem item;
    /**
     * Remote path from a successful upload. Once it is set, later submits skip the upload and
     * reuse it, for example when the user retries after a failed submit request.
     */
    String uploadedPath;

    CheckBox listenCheckBox;
    CircleProgressView progressView;
    /**
     * Created in initView; released and set to null in onDialogDestroy.
     */
    AudioPlayer player;

    public interface AnniversaryDialogListener {
        void onRemakeClick();
        void onSubmitted();
        void onCancelClick();
    }

    AnniversaryDialogListener listener;

    public static void showAnniversaryDialog(Activity activity, AnniversaryItem item, AnniversaryDialogListener listener){
        AnniversaryDialog dialog = new AnniversaryDialog();

        Bundle arguments = new Bundle();
        arguments.putParcelable("item", item);
        dialog.setArguments(arguments);

        // Held only as a field and not in the arguments, so the click and success handlers
        // null-check it.
        dialog.listener = listener;

        dialog.showDialog(activity, dialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tercentenary_dialog;
    }

    @Override
    protected void initView(View decorview) {
        item = getArguments().getParcelable("item");
        mPresenter = new AnniversaryPresenter(this);
        findView(R.id.cancel_btn).setOnClickListener(this);
        findView(R.id.submit_btn).setOnClickListener(this);
        findView(R.id.listen_btn_play).setOnClickListener(this);
        findView(R.id.remake_btn).setOnClickListener(this);

        listenCheckBox = findView(R.id.listen_cb);
        // The play button is itself the progress ring, so one view both toggles playback and shows
        // the position.
        progressView = findView(R.id.listen_btn_play);

        progressView.setProgress(0);
        // Plays the same local file that submitRecording uploads.
        player = new AudioPlayer(mContext,item.getEvaluationPath(),audioListener,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_btn:
                submitRecording();
                break;
            case R.id.listen_btn_play:
                // A tap pauses while audio is playing; otherwise it starts or resumes playback.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
                break;
            case R.id.remake_btn:
                // Remake and cancel both notify the listener first and then close the dialog.
                if(listener != null)
                    listener.onRemakeClick();
                closeDialog();
                break;
            case R.id.cancel_btn:
                if(listener != null)
                    listener.onCancelClick();
                closeDialog();
                break;
            default:
                break;
        }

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
        if (player != null) {
            // Stops before releasing. Nulling the field afterwards makes any late listener
            // callback skip its UI updates.
            player.stop();
            player.release();
            player = null;
        }
    }

    AudioListener audioListener = new AudioListener() {

        @Override
        public void onPrepare(Object... params) {
        }

        @Override
        public void onPrepared(Object... params) {

        }

        @Override
        public void onError(int type, int errCode, Object... params) {
        }

        @Override
        public void onPlayStart(Object... params) {
            if (player != null) {
                // The maximum is taken from the duration when playback starts, so the positions
                // set in onProgress share the same scale.
                progressView.setMaxProgress((int) player.getDuration());
                listenCheckBox.setChecked(true);
            }
        }

        @Override
        public void onPause(Object... params) {
            if (player != null) {
                listenCheckBox.setChecked(false);
            }
        }

        @Override
        public void onProgress(int updateType, double progress, Object... params) {
            if(player != null){
                // The ring follows the player's current position rather than the progress
                // argument.
                progressView.setProgress((int) player.getCurrentPosition());
            }
        }

        @Override
        public void onStop(Object... params) {
            if(player != null){
                // Stop and completion both rewind the ring to 0 and uncheck the box.
                progressView.setProgress(0);
                listenCheckBox.setChecked(false);
            }
        }

        @Override
        public void onPlayComplete(Object... params) {
            if(player != null){
                progressView.setProgress(0);
                listenCheckBox.setChecked(false);
            }
        }
    };

    private void submitRecording(){
        // Uploads only when no remote path has been cached yet.
        if(TextUtils.isEmpty(uploadedPath)){

            ArrayList<String> localPaths = new ArrayList<>();
            localPaths.add(item.getEvaluationPath());
            UpLoadProgressDialog.show(mContext, localPaths, OssUploadItem.UPLOAD_MP3, new UpLoadProgressDialog.UploadProgressListener() {
                @Override
                public void onComplete(Map<String, String> resultMap, List<String> failureList) {
                    // If the result map is empty, nothing is submitted and a toast reports the
                    // failure. uploadedPath stays empty, so the next tap retries the upload.
                    if (resultMap.size() > 0) {
                        // If several entries come back, the value of the last key iterated is the
                        // one kept.
                        for (String key : resultMap.keySet()) {
                            uploadedPath = resultMap.get(key);
                        }
                        // The score is sent as text; for example, a score of 85 becomes "85".
                        mPresenter.submitRecord(uploadedPath, item.getDubbingItem().getId(), item.getScore() + "", AnniversaryDialog.this);
                    } else {
                        showToast("上传失败");
                    }
                }
            });

        }else{
            mPresenter.submitRecord(uploadedPath, item.getDubbingItem().getId(), item.getScore() + "", AnniversaryDialog.this);
        }
    }

    @Override
    public void showRecords(List<AnniversaryRecordItem> records, int pageIndex, int pageLimit, int totalRecords) {

    }

    @Override
    public void showLikes(List<AnniversaryLikeItem> likes) {

    }

    @Override
    public void showLuckRecords(List<LuckRecordItem> records) {

    }

    @Override
    public void onSuccess(Boolean aBoolean, List<Boolean> items, int flag, Object... objects) {
        if(listener!=null)
            listener.onSubmitted();
        closeDialog();
    }

    @Override
    public void showError(HttpErrorItem message) {
        showToast(message.getMsg());
    }

    @Override
    public void onError(HttpErrorItem message) {
        // Request failures are routed through showError, which shows the server's message as a
        // toast.
        showError(message);
    }

}
