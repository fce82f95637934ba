/*
 * Holds the data list and maps positions to items; subclasses give the layout for each view type
 * and fill a ViewHolder in convert. Every row uses view type 0 unless getItemViewType is
 * overridden. Each list mutator changes datas and then sends the matching notify call so the list
 * can refresh just the affected rows. Item clicks go through a listener that is set on each row
 * when it is bound.
 */
package com.evrovo.fhyy.framework.widget.rview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovo.fhyy.framework.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出每种类型的布局（getItemLayoutId）并在 convert 中绑定数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context context;

    /**
     * Never null, since the constructor and setItems replace null with an empty list; the given
     * list is stored as is, so changes made to it from outside need a notify call.
     */
    protected List<T> datas;

    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.datas = list == null ? new ArrayList<T>() : list;
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, int position, T item);

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listener is attached only while one is set, so a listener set later takes
        // effect on rows as they are rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, because rows shift
                    // after add or remove without being rebound; NO_POSITION means the row is on
                    // its way out.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
        convert(holder, position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public List<T> getItems() {
        return datas;
    }

    public void setItems(List<T> list) {
        datas = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        datas.add(item);
        // After the append, the new item sits at size-1; for example, adding to 3 items notifies
        // index 3.
        notifyItemInserted(datas.size() - 1);
    }

    public void addItem(int position, T item) {
        datas.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 替换 position 处的数据并刷新该项
     */
    public void setItem(int position, T item) {
        datas.set(position, item);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        // The items after the removed one move up, so their rows are rebound; for example,
        // removing index 1 from 5 items refreshes 3 rows starting at 1.
        notifyItemRangeChanged(position, datas.size() - position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The adapter's own click handler does nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
