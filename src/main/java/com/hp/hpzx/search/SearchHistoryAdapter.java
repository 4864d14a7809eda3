/*
 * Lists past search texts, each row with a delete button. A delete tap is reported with the row's
 * ID through the DeleteHistoryItem that SearchActivity registers. Row views are cached in a holder
 * stored as the view's tag.
 */
package com.hp.hpzx.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseListViewAdapter;
import com.hp.hpzx.bean.SearchHistoryBean;
import com.hp.hpzx.view.TypefaceTextView;

public class SearchHistoryAdapter extends BaseListViewAdapter<SearchHistoryBean> {
    private DeleteHistoryItem listener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder searchHistoryHolder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
            searchHistoryHolder = new SearchHistoryHolder();
            searchHistoryHolder.tv_del = (TypefaceTextView) convertView.findViewById(R.id.tv_del);
            searchHistoryHolder.tv_key_word = (TextView) convertView.findViewById(R.id.tv_key_word);
            convertView.setTag(searchHistoryHolder);
        } else {
            searchHistoryHolder = (SearchHistoryHolder) convertView.getTag();
        }
        searchHistoryHolder.tv_key_word.setText(mData.get(position).getSearchText());
        // The click listener is replaced on every bind, so a recycled row's delete button reports
        // the entry now shown at this position, not the one the row was first built for.
        searchHistoryHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setDeleteListener is called are ignored.
                if (listener != null)
                    listener.onDeleteItem(mData.get(position).getID());
            }
        });
        return convertView;
    }

    public void setDeleteListener(DeleteHistoryItem deleteListener) {
        listener = deleteListener;
    }

    /**
     * Receives the ID of the history entry whose delete button was tapped.
     */
    public interface DeleteHistoryItem {
        void onDeleteItem(String id);
    }

    private class SearchHistoryHolder {
        private TypefaceTextView tv_del;
        private TextView tv_key_word;
    }
}
