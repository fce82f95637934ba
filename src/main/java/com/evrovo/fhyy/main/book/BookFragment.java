/*
 * Builds and drives the book home tab: a pull-to-refresh list whose rows show top banners, a
 * class-module row, a textbook title and a textbook-module row, plus optional holiday-homework
 * rows and bottom banners. refreshContent rebuilds the list and adapter, then loads the selected
 * book through BookPresenter; the result flows showBookList → showBookDetail → populateBookModels
 * → loadUserClazz → loadHolidayHomework → updateZybPercent, while loadBanners fills the banner
 * rows separately. classListPosition, titleListPosition and bookModelListPosition locate the rows
 * that callbacks update, so every insertion at index 2 must shift all three. EventBus RefreshEvent
 * and RedDotEvent messages trigger a full rebuild or a red-dot update on the class row.
 */
package com.evrovo.fhyy.main.book;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.model.DataManager;
import com.evrovo.fhyy.base.model.UserItem;
import com.evrovo.fhyy.base.model.UserItemCallback;
import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.book.datalist.ModuleListActivity;
import com.evrovo.fhyy.book.download.DownLoadListActivity;
import com.evrovo.fhyy.book.grounding.ListenerMaterialActivity;
import com.evrovo.fhyy.book.homework.ClazzListActivity;
import com.evrovo.fhyy.book.homework.HomeworkActivity;
import com.evrovo.fhyy.book.homework.student.StudentHomeworkListActivity;
import com.evrovo.fhyy.book.mistakes.MistakesListActivity;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.model.event.bus.RedDotEvent;
import com.evrovo.fhyy.framework.model.event.bus.RefreshEvent;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.GuideView;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.main.MainActivity;
import com.evrovo.fhyy.main.book.model.BookCategoryItem;
import com.evrovo.fhyy.main.book.model.BookPresenter;
import com.evrovo.fhyy.main.book.model.BookView;
import com.evrovo.fhyy.main.find.LookUpWordActivity;
import com.evrovo.fhyy.main.find.view.InformationView;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.main.find.presenter.InformationPresenter;
import com.evrovo.fhyy.main.holidayhomework.ZybActivity;
import com.evrovo.fhyy.main.holidayhomework.zzy.ZzyActivity;
import com.evrovo.fhyy.main.holidayhomework.zzy.model.ZzyPresenter;
import com.evrovo.fhyy.main.holidayhomework.zzy.model.ZzyView;
import com.evrovo.fhyy.main.model.ListTitleItem;
import com.evrovo.fhyy.main.model.listener.CategoryClickListener;
import com.evrovo.fhyy.mall.MallBookListActivity;
import com.evrovo.fhyy.me.clazz.ClazzManagementActivity;
import com.evrovo.fhyy.me.vip.VipDialog;
import com.evrovo.fhyy.news.NewsActivity;
import com.evrovo.fhyy.news.model.NewsListItem;
import com.evrovo.fhyy.point.MallActivity;
import com.evrovo.fhyy.point.model.SignPointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters: BookPresenter for the book data, InformationPresenter for
 * banners and ZzyPresenter for the holiday-homework finish rate.
 */
public class BookFragment extends BaseFragment<BookPresenter> implements BookView, InformationView, ZzyView {

    private MRecyclerView recyclerView;
    private InformationPresenter informationPresenter;
    private BookInfoItem bookInfo;
    private BookAdapter adapter;
    /**
     * Adapter index of the class-module row (type 3). refreshContent resets it to 3 to match the
     * list it builds, and each pair of rows inserted at index 2 adds 2.
     */
    private int classListPosition;
    /**
     * Adapter index of the textbook title row; starts at 5 and shifts with classListPosition.
     */
    private  int titleListPosition;
    /**
     * Adapter index of the textbook-module row (type 2); starts at 6 and shifts with the other two
     * positions.
     */
    private int bookModelListPosition;
    private GuideView guideView;
    /**
     * Stays null until the first RedDotEvent arrives; updateNewMessage reads it only to check
     * whether it is null.
     */
    private Map<String, Boolean> newMessageStates;
    private int userType;
    /**
     * Read only at the end of refreshContent to decide whether banners are reloaded; pull refresh
     * and load more set it to true, and a click on a type 2–5 row sets it to false.
     */
    private boolean needRefresh = true;
    private int defaultTab = 0;
    /**
     * Sum of the vertical scroll deltas since the last refreshContent, which drives the toolbar
     * background alpha.
     */
    private int scrollOffset = 0;
    private SignPointInfo signPointInfo;
    private ZzyPresenter zzyPresenter;
    /**
     * Becomes true once a book lists module "42"; it gates the user and finish-rate lookup in
     * loadUserClazz.
     */
    private boolean hasHolidayHomework = false;
    private View toolbarBgView;

    public void setSignPointInfo(SignPointInfo signPointInfo) {
        this.signPointInfo = signPointInfo;
    }

    public static Fragment newInstance() {
        return new BookFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_fragment;
    }

    @Override
    protected void initView(View view) {

        // Paired with the unregister in onFragmentDestroy; without it the @Subscribe methods below
        // never receive events.
        EventBus.getDefault().register(this);

        // The presenter is rebuilt on each initView with the current user id, so a later user
        // switch is picked up here and not by an existing presenter.
        presenter = new BookPresenter(this, UserSession.getUserId());
        userType = UserSession.getUser().getType();
        // Example: a user of type 4 gets 0, and every other type gets 3.
        defaultTab = userType == 4 ? 0: 3;



        informationPresenter = new InformationPresenter(this,
                UserSession.getUserId(), InformationPresenter.InformationType.EEXPAND);

         toolbarBgView = findView(R.id.search_tool_bg_view);
         // Only a MainActivity host can ask for the default toolbar drawable; any other host keeps
         // the layout's background.
         if(activity instanceof MainActivity) {
             if(((MainActivity) activity).defaultToolbarBg) {
                 toolbarBgView.setBackgroundResource(R.drawable.toolbar_default_bg);
             }
         }
        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        recyclerView.setPullRefreshEnabled(true);
        // Pull refresh and load more both rebuild the whole list, banners included, because
        // needRefresh is forced to true first.
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onTipsClick(MRecyclerTipsItem tipsItem) {
            }

            @Override
            public void onRefresh() {
                needRefresh = true;
                refreshContent();
            }

            @Override
            public void onLoadMore() {
                needRefresh = true;
                refreshContent();
            }
        });

        // Does no work of its own: it removes itself on the first layout pass after an adapter
        // exists. The removal method was renamed in Jelly Bean, which is why the SDK check picks
        // between the two names.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (adapter != null) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });

        // Fade the search bar background in between 100 and 200 px of scrolling
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: at an offset of 150 the alpha is 150 / 200 = 0.75. Below 100 it stays
                // 0, so the alpha jumps from 0 to 0.5 when the offset reaches 100.
                scrollOffset += dy;
                if(scrollOffset >= 100) {
                    if(scrollOffset >= 200) {
                        toolbarBgView.setAlpha(1.0f);
                    } else {
                        toolbarBgView.setAlpha(scrollOffset / 200f);
                    }
                } else {
                    toolbarBgView.setAlpha(0.0f);
                }
            }
        });

        findView(R.id.search_box).setOnClickListener(this);
        // Runs after the listeners are attached so that the first load's refresh-complete and
        // scroll callbacks reach them.
        refreshContent();

        // The guard keeps a second initView from stacking another guide over the search box.
        if(guideView == null) {
            showGuide(findView(R.id.search_box));
        }
    }


    @Override
    public void onClick(View view) {
        // Only the search box is registered with this click handler.
        switch (view.getId()){
            case R.id.search_box:
                startActivity(LookUpWordActivity.newIntent(activity));
                break;
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onFragmentVisible() {
        if (adapter != null) {
            // Rebinds every row before the adapter is told that the page is showing again.
            adapter.notifyDataSetChanged();
        }

        if (adapter != null) {
            adapter.onPageShow();
        }
    }

    @Override
    protected void onFragmentInvisible() {
        if (adapter != null) {
            adapter.onPageHide();
        }
    }

    @Override
    protected void onFragmentDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call creates a new adapter from scratch. This drops any holiday-homework rows and
     * bottom banners added earlier, which is why the row positions and the scroll offset are reset
     * here as well.
     */
    public void refreshContent() {
      classListPosition = 3;
      titleListPosition = 5;
      bookModelListPosition = 6;
      scrollOffset = 0;

        // Initial layout: 0 is the banner header, 1 a spacer, 2 the class title (id 0), 3 the
        // class row, 4 a spacer, 5 the textbook title (id 1) and 6 the module row. These indices
        // must match the three position fields set just above.
        List<BookCategoryItem> list = new ArrayList();
        list.add(new BookCategoryItem().setItemViewType(0));
        list.add(new BookCategoryItem().setItemViewType(-1));

        // 班级
        list.add(new BookCategoryItem().setId(0).setItemViewType(1).setListTitleItem(
                new ListTitleItem().setTitle("班级")));

        list.add(new BookCategoryItem().setItemViewType(3).setListClass(null));
        list.add(new BookCategoryItem().setItemViewType(-1));

        // 教材
        list.add(new BookCategoryItem().setId(1).setItemViewType(1).setListTitleItem(
                new ListTitleItem().setTitle("教材")));

        list.add(new BookCategoryItem().setItemViewType(2));

        adapter = new BookAdapter(getActivity(), list, new CategoryClickListener() {
            @Override
            public void onBannerClick(BannerItem bannerItem) {
                startActivity(NewsActivity.newIntentFromBanner(activity, bannerItem));
            }

            @Override
            public void onTypeClick(int position) {
                // For a type 2 or 3 row, only the book is reloaded and the banners are left alone.
                // needRefresh stays false until a pull refresh or load more sets it back, so a
                // rebuild from RefreshEvent or onActivityResult in between skips the banner
                // reload.
                switch (adapter.getItemViewType(position)) {
                    case 2:
                    case 3:
                        needRefresh = false;
                        String id =  getSelectedBookId();
                        if(!TextUtils.isEmpty(id)) {
                            bookInfo = null;
                            presenter.loadBookDetail(id);
                        } else {
                            presenter.loadBooks("1");
                        }
                        break;
                    case 4:
                        needRefresh = false;
                        break;
                    case 5:
                        needRefresh = false;
                         break;
                    default:
                        break;
                }
            }

            @Override
            public void onChildClick(int position, int index) {

                // position is the row's adapter index; index selects a child inside that row's
                // module list.
                BookCategoryItem item = adapter.getItem(position);

                switch (adapter.getItemViewType(position)) {
                    case 2:
                        BookModelItem modelItem = item.getListBookModel().get(index);
                        // The module id doubles as the numeric key in openBookModule; an id that
                        // is not numeric throws NumberFormatException here.
                        openBookModule(modelItem, Integer.parseInt(modelItem.getId()));
                        break;
                    case 3:
                        BookModelItem classItem = item.getListClass().get(index);
                        openBookModule(classItem, Integer.parseInt(classItem.getId()));
                        break;
                    case 4:
                        if(item.getBannerItem() != null) {
                            startActivity(NewsActivity.newIntentFromBanner(activity, item.getBannerItem()));
                        }
                        break;
                    case 7:
                        startActivity(ZybActivity.newIntent(activity));
                        break;
                    case 8:
                        startActivity(ZzyActivity.newIntent(activity));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTitleClick(int index) {
                // The argument is an adapter position, and the row's id selects the action. Of the
                // titles built in refreshContent, only the textbook title (id 1) matches; the
                // class title (id 0) falls through to default.
                BookCategoryItem item = adapter.getItem(index);
                if (item != null) {
                    switch (item.getId()) {
                        case 1:
                        case 2:
                            // Passes the current book id, or "" when no book is set. The pick
                            // comes back through onActivityResult with resultCode 1002.
                            Intent intent = BookSwitchActivity.createIntent(activity,
                                    UserSession.getCurrentBook() != null ? UserSession.getCurrentBook().getId() : "");
                            startActivityForResult(intent, 1002);
                            break;
                        case 3: // 积分商城
                            startActivity(MallActivity.newIntent(activity, signPointInfo));
                            break;
                        case 4: // 教材
                            startActivity(MallBookListActivity.newIntent(activity));
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // A click on a whole type 7 or type 8 row opens the same screens as onChildClick does for
        // those types.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (adapter.getItemViewType(position)) {
                    case 7:
                        startActivity(ZybActivity.newIntent(activity));
                        break;
                    case 8:
                        startActivity(ZzyActivity.newIntent(activity));
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // With a stored id, the detail is fetched directly. Otherwise the book list is fetched and
        // showBookList picks a book. Clearing bookInfo first stops showBookDetail from copying the
        // bought and day flags of the previous book.
        String id =  getSelectedBookId();
        if(!TextUtils.isEmpty(id)) {
            bookInfo = null;
            presenter.loadBookDetail(id);
        } else {
            presenter.loadBooks("1");
        }

        if(needRefresh) {
            loadBanners();
        }
    }

    private void loadBanners() {
        informationPresenter.requestBanners(new DataCallback<BannerItem>() {
            @Override
            public void onSuccess(BannerItem data, List<BannerItem> list, int totalPages, Object... params) {
                // A null list changes nothing. On success the refresh indicator is left for the
                // book callbacks to stop.
                if(list != null) {
                    List<BannerItem> listBanner = new ArrayList();

                    int index = 0;
                    boolean flag = true;

                    // Splits the banners by placement. Example: for [top A, bottom B, top C,
                    // bottom D], the header row gets [A, C], and a spacer, a B row and a D row are
                    // appended after the module row. The flag makes sure only one spacer is added.
                    while (index < list.size()) {
                        if (list.get(index).isBottomBanner()) {
                            if(flag) {
                                adapter.addItem(new BookCategoryItem().setItemViewType(-1));
                                flag = false;
                            }
                            adapter.addItem(new BookCategoryItem().setItemViewType(4).setBannerItem(list.get(index)));
                        } else {
                            listBanner.add(list.get(index));
                        }

                        index++;
                    }
                    // Clears any earlier error tip on the header row while it takes the top
                    // banners.
                    adapter.setItem(0, adapter.getItem(0).setTipsItem(null).setListBanner(listBanner));
                }
            }

            @Override
            public void onError(HttpErrorItem error) {
                recyclerView.refreshComplete();
                // Error id 0 shows the no-network tip; any other id shows the error tip with the
                // server message. Either way the header row loses its banners.
                if(error.getId() == 0) {
                    adapter.setItem(0, adapter.getItem(0).setListBanner(null).setTipsItem(MRecyclerView.getNoNetworkTip()));
                } else {
                    adapter.setItem(0, adapter.getItem(0).setListBanner(null).setTipsItem(MRecyclerView.getErrorTip().setTipsText(error.getMsg())));
                }
            }
        });
    }

    @Override
    public void showBookList(List<BookInfoItem> list) {
        // With a stored id, the first book whose id matches is taken; with no match, bookInfo
        // stays as it was. Without an id, the first book is taken unless a bought one exists, in
        // which case the first bought book wins. Example: [A, B bought, C bought] gives B.
        String id =  getSelectedBookId();

        for(int i = 0; i < list.size(); i++) {
            if(!TextUtils.isEmpty(id)) {
                if(id.equals(list.get(i).getId())) {
                    bookInfo = list.get(i);
                    break;
                }
            } else {
                // 默认取第一本书籍信息
                if(i == 0) {
                    bookInfo = list.get(i);
                }

                // 如果有已经购买的，取购买的那本教材
                if(list.get(i).isBuy()) {
                    bookInfo = list.get(i);
                    break;
                }
            }
        }

        // 可能没有书籍
        if(bookInfo != null) {
            // An empty list with bookInfo still null starts no detail load.
            presenter.loadBookDetail(bookInfo.getId());
        }
    }

    @Override
    public void showBookDetail(BookInfoItem bookInfoItem) {
        recyclerView.refreshComplete();

        // The detail object replaces bookInfo, so isBuy and hasDay are copied over from the list
        // entry chosen earlier before that entry is dropped.
        if(this.bookInfo != null) {
            bookInfoItem.setBuy(this.bookInfo.isBuy());
            bookInfoItem.setHasDay(this.bookInfo.getHasDay());
        }

        this.bookInfo = bookInfoItem;

        // The session is updated before onBookChanged so that MainActivity sees the new book. The
        // cast throws ClassCastException if the host is not a MainActivity.
        UserSession.setCurrentBook(this.bookInfo);

        ((MainActivity)activity).onBookChanged();

        populateBookModels();
    }

    /**
     * Splits the book's modules in place into the class row and the textbook row, and pulls out
     * the holiday-homework markers "42" and "43" so that they do not appear as modules.
     */
    private void populateBookModels() {
        recyclerView.refreshComplete();
        if(bookInfo != null) {
            List<BookModelItem> listBookModel = bookInfo.getListModel();

            List<BookModelItem> listClass = new ArrayList();

            for(int i = 0; i < listBookModel.size(); i++) {
                BookModelItem mb = listBookModel.get(i);
                mb = updateNewMessage(mb);


                // Example: for modules [33, 31, 42], 33 moves to the class list and i steps back
                // so that 31, now at index 0, is checked next; 31 stays, and 42 sets the holiday
                // flag and is removed, leaving [31] and [33].
                String modelId = mb.getId();
                // 班级相关模块放入班级列表
                if(modelId.equals("33") || modelId.equals("34") || modelId.equals("35") || modelId.equals("37") || modelId.equals("39") || modelId.equals("40")) {
                    listClass.add(mb);
                    listBookModel.remove(i);
                    i--;
                }  else if("42".equals(modelId)) {
                    // 节日作业
                    hasHolidayHomework = true;
                    listBookModel.remove(i);
                    i--;
                } else if("43".equals(modelId)){
                    // The checks on index 2 and 4 add the type 7 row only once per adapter, also
                    // when a type 8 row and its spacer went in front of it.
                    if(adapter != null && adapter.getItemCount() > 4 && adapter.getItemViewType(2) != 7 && adapter.getItemViewType(4) != 7) {
                        // Inserting the spacer first and then the row at the same index puts the
                        // type 7 row at 2 and its spacer at 3.
                        adapter.addItem(2, new BookCategoryItem().setItemViewType(-1));
                        adapter.addItem(2, new BookCategoryItem().setItemViewType(7));
                        // The two new rows push every row below them down by two; for example 3, 5
                        // and 6 become 5, 7 and 8.
                        classListPosition += 2;
                        titleListPosition += 2;
                        bookModelListPosition += 2;
                    }
                    listBookModel.remove(i);
                    i--;
                }
            }

            if (adapter != null) {
                // The textbook title row is renamed to the current book's name, and the class and
                // module rows get their lists with any error tip cleared.
                adapter.setItem(titleListPosition, adapter.getItem(titleListPosition)
                        .setListTitleItem(adapter.getItem(titleListPosition)
                        .getListTitleItem().setTitle(bookInfo.getName())));

                adapter.setItem(classListPosition, adapter.getItem(classListPosition)
                        .setTipsItem(null).setListClass(listClass));

                adapter.setItem(bookModelListPosition, adapter.getItem(bookModelListPosition)
                        .setTipsItem(null).setListBookModel(listBookModel));
                adapter.notifyDataSetChanged();
            }

            recyclerView.scrollToPosition(0);
            // Runs after each populated book so that a book carrying module "42" triggers the
            // finish-rate lookup.
            loadUserClazz();
        }
    }

    /**
     * Changes the passed item in place and returns it; ids other than 34, 35 and 37 are left
     * untouched.
     */
    private BookModelItem updateNewMessage(BookModelItem bookModelItem) {

        String id = bookModelItem.getId();

        // The map only acts as a gate, set once any RedDotEvent has arrived. The flags themselves
        // come from DataManager. The keys must match the ones openBookModule passes to clearFlag.
        if(newMessageStates != null) {
            switch (id) {
                case "34":
                    bookModelItem.setHasNewMessage(DataManager.getInstance().isFlagSet("homework_student"));
                    break;
                case "35":
                    bookModelItem.setHasNewMessage(DataManager.getInstance().isFlagSet("clazz_manage"));
                    break;
                case "37":
                    bookModelItem.setHasNewMessage(DataManager.getInstance().isFlagSet("my_clazz"));
                    break;
            }
        }

        return bookModelItem;
    }

    @Override
    public void showError(HttpErrorItem error) {
        // Replaces the contents of both module rows with a tip: the no-network tip for error id 0,
        // and for any other id the error tip with the server message. Any exception thrown while
        // updating the rows is logged and not rethrown.
        recyclerView.refreshComplete();

        try {

            if(error.getId() == 0) {
                adapter.setItem(classListPosition, adapter.getItem(classListPosition)
                        .setListClass(null).setListBookModel(null).setTipsItem(
                                MRecyclerView.getNoNetworkTip()));
                adapter.setItem(bookModelListPosition, adapter.getItem(bookModelListPosition)
                        .setListClass(null).setListBookModel(null).setTipsItem(
                        MRecyclerView.getNoNetworkTip()));

            } else {
                adapter.setItem(classListPosition, adapter.getItem(classListPosition)
                        .setListClass(null).setListBookModel(null).setTipsItem(
                        MRecyclerView.getErrorTip().setTipsText(error.getMsg())));

                adapter.setItem(bookModelListPosition, adapter.getItem(bookModelListPosition)
                        .setListClass(null).setListBookModel(null).setTipsItem(
                        MRecyclerView.getErrorTip().setTipsText(error.getMsg())));
            }
        }catch (Exception e){
            LogUtils.error(Log.getStackTraceString(e));
        }
    }

    private void openBookModule(BookModelItem modelItem, int index) {
        boolean needJump = true;

        // Users of type 4 can open only modules 33, 35, 37 and 39; any other module shows the VIP
        // dialog instead of opening.
        if(UserSession.getUser().getType() == 4) {
            if(33 == index || 35 == index || 39 == index || 37 == index) {
                // 老师的班级管理
            } else {
                VipDialog.show(getActivity());
                return;
            }
        }

        // Cases that start their screen for a result themselves set needJump to false; the
        // remaining cases are started at the end. An id that matches no case leaves intent null,
        // and nothing is opened.
        Intent intent = null;
        switch (index) {
            case 33: // 作业
                intent = HomeworkActivity.newIntent(getActivity(), bookInfo, false);
                break;
            case 34: // 学生作业
                intent = StudentHomeworkListActivity.newIntent(getActivity(), false);
                // Opening the screen clears its red-dot flag, using the same key that
                // updateNewMessage reads for module 34.
                DataManager.getInstance().clearFlag("homework_student");
                break;
            case 35: // 班级管理
                intent = ClazzManagementActivity.newIntent(activity);
                DataManager.getInstance().clearFlag("clazz_manage");
                break;
            case 36: // 积分商城
                intent = MallActivity.newIntent(activity, signPointInfo);
                break;
            case 37: // 我的班级
                intent = ClazzManagementActivity.newIntent(activity);
                DataManager.getInstance().clearFlag("my_clazz");
                break;

            case 31: // 听说材料
                intent = ListenerMaterialActivity.newIntent(getActivity(), bookInfo, modelItem);
                break;
            case 32:
                intent = ModuleListActivity.newIntent(getActivity(), bookInfo.getId(), modelItem);
                // Uses request code 2001; onActivityResult switches on resultCode and never looks
                // at the request code.
                startActivityForResult(intent, 2001);
                needJump = false;
                break;
            case 23:
            case 13:
                intent = ModuleListActivity.newIntent(getActivity(), bookInfo.getId(), modelItem);
                startActivityForResult(intent, 2001);
                needJump = false;
                break;
            case 20:
                intent = ModuleListActivity.newIntent(getActivity(), bookInfo.getId(), modelItem);
                startActivityForResult(intent, 2001);
                needJump = false;
                break;
            case 25:
                intent = ModuleListActivity.newIntent(getActivity(), bookInfo.getId(), modelItem);
                startActivityForResult(intent, 2001);
                needJump = false;
                break;
            case 26:
                intent = ModuleListActivity.newIntent(getActivity(), bookInfo.getId(), modelItem);
                break;
            case 27: // 下载
                intent = DownLoadListActivity.newIntent(getActivity(), bookInfo, modelItem, false);
                startActivityForResult(intent, 2001);
                needJump = false;
                break;
            case 29:
            case 8:
                intent = ModuleListActivity.newIntent(getActivity(), bookInfo.getId(), modelItem);
                startActivityForResult(intent, 2001);
                needJump = false;
                break;
            case 39:
                intent = ClazzListActivity.newIntent(activity);
                break;
            case 40:// 错题
                intent = MistakesListActivity.newIntent(activity);
                break;
        }

        if(needJump && intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode. 0 equals Activity.RESULT_CANCELED; with
        // non-null data, it marks the current book as bought. 1002 comes from BookSwitchActivity
        // after a book was picked: the list is rebuilt for that book.
        switch (resultCode) {
            // With data present, the current book is marked as bought without a reload.
            case 0:
                if(data != null) {
                    bookInfo.setBuy(true);
                }

                break;
            case 1002:
                refreshContent();
                break;
        }
    }

    /**
     * Returns a fixed default id when nothing has been stored under "BOOK_ID".
     */
    private String getSelectedBookId() {
       // BookSwitchActivity saves the chosen book under "BOOK_ID".
       return  CommonUtils.getString(activity, "BOOK_ID", "4ykkMYxV96Ug1LxYdjzR2x");
    }

    /**
     * Left empty because the banners come back through the DataCallback in loadBanners, not
     * through this InformationView callback.
     */
    @Override
    public void onNewsListLoaded(List<NewsListItem> list, int page, int totalPage) {
    }

    @Override
    public void onError(HttpErrorItem error) {
    }

    private void loadUserClazz() {
        // The lookup needs the user's class id; a null user or an empty class id stops the chain,
        // and errors are ignored.
        if(hasHolidayHomework) {
            DataManager.getInstance().loadUserItem(UserSession.getUserId(), new UserItemCallback() {
                @Override
                public void onUserItemLoaded(UserItem item) {
                    if (item != null && !TextUtils.isEmpty(item.getClazzId())) {
                        loadHolidayHomework(item);
                    }
                }

                @Override
                public void onUserItemError(HttpErrorItem error) {

                }
            });
        }
    }
    private void loadHolidayHomework(UserItem userItem) {
        // The presenter is created once, on first use, and reused for later lookups.
        if(zzyPresenter == null) {
            zzyPresenter = new ZzyPresenter(this);
        }

        zzyPresenter.queryFinishRate(userItem.getClazzId(), UserSession.getUserId());
    }

    @Override
    public void updateZybPercent(int percent) {
        // Negative percentages are dropped without changing the list.
        if(percent < 0) return;

        if(adapter != null) {
            // If index 2 already holds the type 8 row, only its percentage is updated. Otherwise
            // the row is inserted at 2 with a spacer at 3, and all three positions move down by
            // two.
            if(adapter.getItemCount() >= 2 && adapter.getItemViewType(2) == 8) {
                adapter.setItem(2, adapter.getItem(2).setZybPercent(percent));
            } else {
                adapter.addItem(2, new BookCategoryItem().setItemViewType(-1));
                adapter.addItem(2, new BookCategoryItem().setZybPercent(percent).setItemViewType(8));
                classListPosition += 2;
                titleListPosition += 2;
                bookModelListPosition += 2;
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread. Type 1 clears the cached book and finish-rate responses, type
     * 2 clears only the finish-rate response, and every event type then rebuilds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshEvent event) {
        if(event.getType() == 1) {
            ApiClient.getInstance().invalidate("book/get");
            ApiClient.getInstance().invalidate("v2/homework/queryPackageFinishRateByStudent");
        } else if(event.getType() == 2) {
            ApiClient.getInstance().invalidate("v2/homework/queryPackageFinishRateByStudent");
        }

        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RedDotEvent event) {
        // Storing the map opens the gate in updateNewMessage; the class row's items are then
        // updated again, and setItem refreshes that row.
        newMessageStates = event.getNewMessageStates();
        if(adapter != null) {
            BookCategoryItem bookCategoryItem = adapter.getItem(classListPosition);
            // Runs only while classListPosition points at a class row that already holds modules.
            if(bookCategoryItem.getItemViewType() == 3) {
                if(bookCategoryItem.getListClass() != null) {
                    for(int i  = 0; i < bookCategoryItem.getListClass().size(); i++) {
                        updateNewMessage(bookCategoryItem.getListClass().get(i));
                    }
                    adapter.setItem(classListPosition, bookCategoryItem);
                }
            }
        }
    }

    private void showGuide(View target) {
        // The guide shows this image below the search box as a rectangle offset 10 dp, over a
        // translucent black background.
        ImageView ivImage = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ivImage.setLayoutParams(params);
        ivImage.setImageResource(R.drawable.notice_search);

        guideView = GuideView.GuideViewBuilder
                .newInstance(activity)
                .setTargetView(target)
                .setCustomView(ivImage)
                .setDirection(GuideView.Direction.RECT_BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setOffset(0, CommonUtils.dpToPx(activity, 10))
                .setBgColor(ContextCompat.getColor(activity, R.color.colorTranslucent_black4))
                .setCallback(new GuideView.GuideViewCallback() {
                    @Override
                    public void onGuideClick() {
                        // Hides the overlay and then tells the adapter that the guide has been
                        // closed.
                        guideView.hide();
                        if(adapter != null) {
                            adapter.onGuideClosed();
                        }
                    }
                })
                .build();

        guideView.show();
        // Called after show so that the overlay is placed on the target's current layout.
        guideView.update();
    }
}
