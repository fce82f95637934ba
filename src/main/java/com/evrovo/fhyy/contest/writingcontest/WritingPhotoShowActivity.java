/*
 * Shows one entrant's contest photo with like and reply buttons. newIntent carries the entry's ids
 * plus the like state and count taken from the list row; initData shows those at once, then
 * fetches the entry and loads its image. The screen closes with a toast if that fetch fails. A
 * like is shown immediately and sent to the server. On success it is broadcast back to the list as
 * "RECEIVER_REFRESH" with the row position; on failure the display is reverted.
 */
package com.evrovo.fhyy.contest.writingcontest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.SimplePhotoViewActivity;
import com.evrovo.fhyy.contest.module.bean.WritingPhotoShowItem;
import com.evrovo.fhyy.contest.widget.WritingPiaiseView;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WritingPhotoShowActivity extends BaseActivity {

    /**
     * position is the row in the list screen. It is only echoed back in the like broadcast.
     */
    public static Intent newIntent(Context context, String gradeId, String userId, String userName, int position, boolean isLike, int likes) {
        Intent intent = new Intent(context, WritingPhotoShowActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("userName", userName);
        intent.putExtra("position", position);
        intent.putExtra("isLike", isLike);
        intent.putExtra("likes", likes);
        return intent;
    }

    private ImageView photoView;

    private String gradeId;
    private String userId;
    private String userName;
    private int position;

    /**
     * Stays null until getUserWorks succeeds. Both buttons do nothing until then.
     */
    WritingPhotoShowItem item;

    private WritingPiaiseView likeView;
    private TextView commentText;
    private TextView likeCountText;

    /**
     * Seeded from the intent extras. isLike also blocks a second like from this screen.
     */
    private int likeCount;
    private boolean isLike;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writing_photo_show;
    }

    @Override
    protected void initViews() {
        photoView = findImageView(R.id.imageView);
        findView(R.id.btn_reply).setOnClickListener(this);
        findView(R.id.btn_like).setOnClickListener(this);

        likeView = (WritingPiaiseView) findViewById(R.id.iv_do_like);

        commentText = findTextView(R.id.tv_comment);
        likeCountText = findTextView(R.id.tv_do_like);
    }

    @Override
    protected void initData() {
        gradeId = getIntent().getStringExtra("gradeId");
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // The defaults apply only when an extra is missing. isLike defaults to true, which keeps
        // the like button from sending anything.
        position = getIntent().getIntExtra("position", -1);
        likeCount = getIntent().getIntExtra("likes", -1);
        isLike = getIntent().getBooleanExtra("isLike", true);

        // The view is only changed when its checked state differs from the passed like state.
        if (likeView.isChecked() != isLike) {
            likeView.setChecked(isLike);
        }
        likeCountText.setText("" + likeCount);

        String currentUserId = UserSession.getUserId();

        // The title says "我" when the entry belongs to the signed-in user. A null userId falls
        // back to the user's name.
        if (userId != null) {
            boolean isMyself = userId.equals(currentUserId);
            setToolbarTitle((isMyself ? "我" : userName) + "的参赛作品");
        } else {
            setToolbarTitle(userName + "的参赛作品");
        }

        // Fetches the entry for the current user, grade and entrant. On success the image is
        // loaded; a null body, a business error or a transport error each close the screen with
        // the same toast.
        ApiClient.getInstance().getApiService().getUserWorks(currentUserId, gradeId, userId).enqueue(new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(BaseCallModel model) throws JSONException {
                if (model.obj != null) {
                    item = JSON.parseObject(model.obj.toString(), WritingPhotoShowItem.class);
                } else {
                    finish();
                    showToast("图片获取失败！");
                    return;
                }


                String imgUrl = AppHelper.resolveFileUrl(item.getImgFile());
                Glide.with(WritingPhotoShowActivity.this).load(imgUrl)
                        .placeholder(R.drawable.default_error).error(R.drawable.default_error)
                        .into(photoView);

                // Tapping the photo opens the full-screen viewer with the same resolved URL.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = SimplePhotoViewActivity.newIntent(WritingPhotoShowActivity.this, imgUrl);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onBusinessError(BaseCallModel model) {
                finish();
                showToast("图片获取失败！");
            }

            @Override
            public void onError(String error) {
                finish();
                showToast("图片获取失败！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
                if (item != null) {
                    startActivity(WritingContestReplyActivity.newIntent(this, gradeId, item.getPuserId()));
                    return;
                }
                break;
            case R.id.btn_like:
                if (item != null && !isLike) {
                    // The like is shown before the request is sent. The displayed count is
                    // item.getLikes() + 1, based on the fetched entry rather than the count passed
                    // in the intent.
                    likeView.changeChecked(true, true);
                    item.setLike(true);
                    isLike = true;
                    likeCountText.setText("" + (item.getLikes() + 1));

                    ApiClient.getInstance().getApiService().addActivityLike(UserSession.getUserId(), item.getPuserId(), gradeId)
                            .enqueue(new HttpCallback<JSONObject>() {
                                @Override
                                public void onSuccess(BaseCallModel model) throws JSONException {
                                    // The list screen's likeReceiver uses this position to add 1
                                    // to the row, unless that row is already marked as liked.
                                    Intent intent = new Intent();
                                    intent.setAction("RECEIVER_REFRESH");
                                    intent.putExtra("position", position);
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void onBusinessError(BaseCallModel model) {
                                    // Reverts the checked state, the flag and the count to the
                                    // fetched value, so the button can be tapped again.
                                    likeView.changeChecked(false, false);
                                    item.setLike(false);
                                    isLike = false;
                                    likeCountText.setText(item.getLikes() + "");
                                }

                                @Override
                                public void onError(String error) {
                                    likeView.changeChecked(false, false);
                                    isLike = false;
                                    item.setLike(false);
                                    likeCountText.setText(item.getLikes() + "");
                                }
                            });
                    return;
                }
                break;
        }
    }
}
