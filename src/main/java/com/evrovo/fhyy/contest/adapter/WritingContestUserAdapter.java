/*
 * Feeds a RecyclerView with three kinds of rows: position 0 shows the user's own entry, position 1
 * a search box, and every later position one contestant from list, shifted by two. getItem,
 * setItem and getUserPosition all apply the same offset of two, so a caller can move between
 * adapter positions and entries without doing the arithmetic. Taps on likes, rows, share and
 * search go to the OnItemListener, which does the work; the adapter keeps the search keyword so a
 * rebound search row shows it again.
 */
package com.evrovo.fhyy.contest.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.contest.module.bean.WritingContestUserItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;

import java.util.List;

/**
 * Row 0 is the user's own entry (rank, likes, share), row 1 the search box, then the contestants.
 * The own entry also appears among the contestants; getUserPosition gives that row.
 */
public class WritingContestUserAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Callbacks get adapter positions, so position 0 means the own entry and 2 onwards the
     * contestants.
     */
    public interface OnItemListener {
        void onLikeClick(int position);

        void onItemClick(int position);

        void onShareClick();

        void onSearch(String keyword);
    }

    private Context context;
    private List<WritingContestUserItem> list;
    private int userRank;
    private OnItemListener listener;
    private String searchKeyword;
    private String currentUserId;

    /**
     * 自己的参赛作品 (null when the user has not joined)
     */
    public WritingContestUserItem firstItem;

    public WritingContestUserAdapter(Context context, List<WritingContestUserItem> list, WritingContestUserItem userItem, int userRank,
                                     OnItemListener listener, String searchKeyword, String currentUserId) {
        this.context = context;
        this.list = list;
        this.firstItem = userItem;
        this.userRank = userRank;
        this.listener = listener;
        this.searchKeyword = searchKeyword;
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are always present, so an empty list still gives 2 rows: the own
        // entry and the search box.
        return list.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 keep their own view type; every later one is type 2, e.g. position 7
        // is type 2.
        return position < 2 ? position : 2;
    }

    /**
     * The entry shown at position, or null for the search row and positions without one.
     */
    public WritingContestUserItem getItem(int position) {
        if (position == 0) {
            return firstItem;
        }
        // With three contestants, position 4 gives list.get(2) and position 5 falls through to
        // null.
        if (position >= 2 && position - 2 < list.size()) {
            return list.get(position - 2);
        }
        return null;
    }

    /**
     * Uses the same mapping as getItem; position 1 or a position past the list is ignored, and
     * nothing is notified, so the caller must refresh the row.
     */
    public void setItem(int position, WritingContestUserItem item) {
        if (position == 0) {
            firstItem = item;
        } else if (position >= 2 && position - 2 < list.size()) {
            list.set(position - 2, item);
        }
    }

    /**
     * The row of the user's own entry among the contestants, or -1.
     */
    public int getUserPosition() {
        for (int i = 0; i < list.size(); i++) {
            // A null currentUserId never matches, so the result is then -1; the first match wins,
            // e.g. a match at list index 3 gives row 5.
            if (currentUserId != null && currentUserId.equals(list.get(i).getUserId())) {
                return i + 2;
            }
        }
        return -1;
    }

    public void addItem(WritingContestUserItem item) {
        // Appends without notifying; the caller must tell the RecyclerView about the new row.
        list.add(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.contest_user_own_item
                : viewType == 1 ? R.layout.contest_user_search_item : R.layout.contest_user_item;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // Without an own entry the row shows placeholders, hides likes and share, and
                // drops its click listener; the early return also skips the row click set at the
                // end.
                if (firstItem == null) {
                    holder.getTextView(R.id.dubbing_user_rank_image).setText("-");
                    holder.getTextView(R.id.contest_own_name_tv).setText("你还没有参赛");
                    holder.getView(R.id.contest_own_likes_tv).setVisibility(View.GONE);
                    holder.getView(R.id.contest_own_share_tv).setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                holder.getTextView(R.id.dubbing_user_rank_image).setText("第" + userRank + "名");
                holder.getTextView(R.id.contest_own_name_tv).setText(firstItem.getUserName());
                bindLikes(holder, R.id.contest_own_likes_tv, firstItem);
                // Set back to visible because the branch above may have hidden it on an earlier
                // bind of this row.
                holder.getView(R.id.contest_own_share_tv).setVisibility(View.VISIBLE);
                // Reads as "分享 " followed by the count, e.g. "分享 5".
                holder.getTextView(R.id.contest_own_share_tv).setText("分享 " + firstItem.getShareTimes());
                holder.getView(R.id.contest_own_share_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareClick();
                    }
                });
                break;
            case 1:
                final EditText searchEdit = holder.getView(R.id.contest_search_et);
                // Restores the keyword kept from the last search each time the row is bound.
                searchEdit.setText(searchKeyword);
                holder.getView(R.id.contest_search_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed text is stored before reporting, so later binds show what
                        // was searched.
                        searchKeyword = searchEdit.getText().toString().trim();
                        listener.onSearch(searchKeyword);
                    }
                });
                // The search row returns here, so it gets no row click.
                return;
            default:
                // Position is at least 2 here, so getItem reads from list.
                WritingContestUserItem item = getItem(position);
                ImageLoader.loadImage(context, holder.getImageView(R.id.dubbing_user_list_headimg), AppHelper.resolveFileUrl(item.getHeadImg()));
                holder.getTextView(R.id.contest_user_name_tv).setText(item.getUserName());
                bindLikes(holder, R.id.contest_user_likes_tv, item);
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the reported row stays right after
                // rows are added or moved since binding.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    private void bindLikes(final ViewHolder holder, int viewId, WritingContestUserItem item) {
        TextView likesView = holder.getTextView(viewId);
        // Made visible on each bind, as the own-entry row hides this view when it has no entry.
        likesView.setVisibility(View.VISIBLE);
        // A liked entry with 12 likes reads "已赞 12", otherwise "赞 12", in the liked or the light
        // colour.
        likesView.setText((item.isLike() ? "已赞 " : "赞 ") + item.getLikesTimes());
        likesView.setTextColor(ContextCompat.getColor(context, item.isLike() ? R.color.contest_liked : R.color.contest_text_light));
        likesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLikeClick(holder.getAdapterPosition());
            }
        });
    }
}
