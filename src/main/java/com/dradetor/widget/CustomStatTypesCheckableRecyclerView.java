package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.Endpoints;
import app.event.TextMessage;
import app.event.TitledRequest;
import app.model.StatType;
import app.util.CollectionUtils;
import app.util.Logger;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkable counterpart of CustomStatTypesRecyclerView, used where stat types act as filters:
 * loadStatTypes posts the same request, and the TextMessage reply for the same key fills the list
 * with CheckableStatTypeItemView rows. Every type starts checked.
 */
public class CustomStatTypesCheckableRecyclerView extends RecyclerView {

    private static final String TAG = Logger.getTag(CustomStatTypesCheckableRecyclerView.class);

    private CheckableStatTypeAdapter mAdapter;
    private String filterKey;

    /**
     * Keeps the list it is given; the rows write their checked state into its entries.
     */
    static class CheckableStatTypeAdapter extends RecyclerView.Adapter<CheckableStatTypeAdapter.CheckableStatTypeViewHolder> {

        private final List<CheckableStatTypeItemView.CheckableStatType> items;

        CheckableStatTypeAdapter(List<CheckableStatTypeItemView.CheckableStatType> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public CheckableStatTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckableStatTypeItemView view = new CheckableStatTypeItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CheckableStatTypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CheckableStatTypeViewHolder holder, int position) {
            ((CheckableStatTypeItemView) holder.itemView).setStatType(items.get(position));
        }

        List<CheckableStatTypeItemView.CheckableStatType> getItems() {
            return items;
        }

        static class CheckableStatTypeViewHolder extends RecyclerView.ViewHolder {
            CheckableStatTypeViewHolder(CheckableStatTypeItemView itemView) {
                super(itemView);
            }
        }
    }

    public CustomStatTypesCheckableRecyclerView(Context context) {
        super(context);
        init();
    }

    public CustomStatTypesCheckableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomStatTypesCheckableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    /**
     * Asks for the stat types of the given team and category. The reply comes back through
     * onConsume, which accepts it only when its text equals this team id.
     */
    public void loadStatTypes(String teamId, String category) {
        filterKey = teamId;
        EventBus.post(TitledRequest.create(CustomStatTypesCheckableRecyclerView.class, teamId, category,
                Endpoints.FROM_NETWORK));
    }

    /**
     * The checked entries, in list order. Empty before the stat types have arrived.
     */
    public List<CheckableStatTypeItemView.CheckableStatType> getStatTypesChecked() {
        List<CheckableStatTypeItemView.CheckableStatType> checked = new ArrayList<>();
        if (mAdapter != null && mAdapter.getItems() != null) {
            for (CheckableStatTypeItemView.CheckableStatType statType : mAdapter.getItems()) {
                if (statType.isChecked()) {
                    checked.add(statType);
                }
            }
        }
        return checked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    /**
     * Replies for another class or another team id are ignored, as are stat types with a deletion
     * date.
     */
    @Produce
    public void onConsume(TextMessage message) {
        if (message.isFor(CustomStatTypesCheckableRecyclerView.class) && filterKey != null && filterKey.equals(message.getText())) {
            List<StatType> messageStatTypes = message.getItems();
            List<CheckableStatTypeItemView.CheckableStatType> items = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(messageStatTypes)) {
                for (StatType statType : messageStatTypes) {
                    if (statType.getDeletionDate() == null) {
                        CheckableStatTypeItemView.CheckableStatType item = new CheckableStatTypeItemView.CheckableStatType(statType);
                        item.setChecked(true);
                        items.add(item);
                    }
                }
            }
            mAdapter = new CheckableStatTypeAdapter(items);
            setAdapter(mAdapter);
        }
    }
}
