/*
 * Shows one composition exercise as a vertical list built in initData from the parcelled item: the
 * topic title, a spacer row, the requirements text and an add-picture row. Tapping the add-picture
 * row asks the hosting activity to open an image picker seeded with the current selection. It
 * makes that request through the ExerciseCallback captured in onAttach. The activity later
 * forwards the picker result to onActivityResult, which puts the first chosen path into a single
 * user-image row, appending it the first time and updating it afterwards. initData depends on the
 * arguments and the recycler view that initView reads.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.OnItemClickListener;
import com.evrovo.fhyy.microclass.exercise.callback.ExerciseCallback;
import com.evrovo.fhyy.microclass.exercise.model.ArticleItem;
import com.evrovo.fhyy.microclass.model.bean.ArticleExerciceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 作文练习页
 */
public class ArticleExerciseFragment extends BaseFragment {

    /**
     * The composition item from the arguments; when it is null the list is built with no rows.
     */
    ArticleExerciceItem item;
    /**
     * Read from the arguments in initView, and -1 when the argument is absent.
     */
    int position;
    MRecyclerView recyclerView;
    ArticleExerciseAdapter adapter;
    ExerciseCallback host;
    /**
     * Must equal the request code the host starts the picker with (88 in ExerciseActivity),
     * otherwise onActivityResult ignores the forwarded result.
     */
    private final int REQUEST_CODE = 88;


    /**
     * Each built row asks for this span, so with one column every row takes a full line.
     */
    int spanSize = 1;

    /**
     * Adapter index of the appended user-image row, or -1 until the first image arrives; this is
     * what makes the first result append a row and later results update that same row.
     */
    int userImagePosition = -1;
    /**
     * Paths from the last picker result, passed back when the picker opens again so it starts from
     * the earlier choice.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * position is this page's index in the activity's page list and is handed back through
     * selectImages.
     */
    public static ArticleExerciseFragment newInstance(int position,ArticleExerciceItem item) {
        ArticleExerciseFragment fragment = new ArticleExerciseFragment();
        Bundle           args     = new Bundle();
        args.putInt("position",position);
        args.putParcelable("item", item);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ExerciseCallback leaves host null, and taps on the
            // picture row then do nothing.
            host = (ExerciseCallback) context;
        } catch (ClassCastException e) {
            LogUtils.log("没有实现IExerciseView");
        }
    }

    @Override
    protected void initView(View rootView) {
        // The shared layout carries its own toolbar, which this page does not use.
        findView(R.id.toolbar).setVisibility(View.GONE);
        position = getArguments().getInt("position",-1);
        item = getArguments().getParcelable("item");
       recyclerView = findRecyclerView(R.id.recyclerview);
    }

    @Override
    protected void initData() {
        List<ArticleItem> dataList = new ArrayList<>();
        if(item != null){
            // 题目、间隔、要求、添加图片
            dataList.add(new ArticleItem().setItemViewType(0).setTitle("作文题目 " + item.getTitle()).setSpanSize(spanSize));
            dataList.add(new ArticleItem().setItemViewType(-2).setSpanSize(spanSize));
            dataList.add(new ArticleItem().setItemViewType(1).setTitle(item.getRemarks()).setSpanSize(spanSize));
            dataList.add(new ArticleItem().setItemViewType(4).setSpanSize(spanSize));
        }
        adapter = new ArticleExerciseAdapter(context,dataList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                // Rows with no backing item are ignored; only the add-picture row (type 4) reacts,
                // asking the host for at most one image.
                if (adapter.getItem(position) == null) {
                    return;
                }
                switch (adapter.getItemViewType(position)) {
                    case 4://图片

                        if(host != null)
                            host.selectImages(ArticleExerciseFragment.this.position,1,selectedImages);
                        break;
                }
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(context, spanSize);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ArticleItem item = adapter.getItem(position);
                return item.getSpanSize();
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onLazyLoad() {


    }

    @Override
    protected void onFragmentVisible() {

    }

    protected void onDataLoaded() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE://选择图片返回
                // The picker's list replaces the stored selection, so the next picker opens with
                // it.
                selectedImages = data.getStringArrayListExtra("select_result");
                if (selectedImages.size() > 0) {
                    String filePath = selectedImages.get(0);
                    // Example: after the four built rows, the first result appends the image row
                    // at index 4 and stores 4; a second result clears that row's userImage, sets
                    // the new path and redraws only index 4.
                    if(userImagePosition >= 0){
                        adapter.getItem(userImagePosition).setUserImage(null);
                        adapter.getItem(userImagePosition).setUserImageFilePath(filePath);
                        adapter.notifyItemChanged(userImagePosition);
                    } else {
                        userImagePosition = adapter.getItemCount();
                        adapter.addItem(new ArticleItem().setItemViewType(3).setUserImageFilePath(filePath).setSpanSize(1));
                    }
                }
                break;
        }
    }
}
