/*
 * Backs one grid page of the emoji picker. It shows a contiguous slice of EmojiFace's ordered
 * key-to-id table, followed by one extra function cell. Each cell is an ImageView from emoji_cell,
 * reused through a ViewHolder. The cell stores its emoji key, or the function key, as a tag under
 * the view's own id, so click handling can tell which key was chosen.
 */
package com.talnoza.labelchat.ui.activity.chatting.emoji.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnoza.labelchat.R;

import java.util.Map;

public class EmojiAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private EmojiFace mEmojiFace;

    /**
     * Start of this page's slice in the face map. emojiStartIdx + emojiCount must not exceed the
     * map size, or the arraycopy calls in initData throw.
     */
    private int mEmojiStartIdx;
    private int mEmojiCount;
    private String[] mEmojiKeys;
    private String[] mEmojiIds;

    private int mFunctionIcon;
    private String mFunctionKey;

    public EmojiAdapter(Context context, int emojiStartIdx, int emojiCount,
                        String functionKey, int functionIcon) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mEmojiStartIdx = emojiStartIdx;
        mEmojiCount = emojiCount;
        mFunctionKey = functionKey;
        mFunctionIcon = functionIcon;
        mEmojiFace = EmojiFace.getInstance(mContext);

        initData();
    }

    private void initData() {
        final Map<String, String> map = mEmojiFace.getFaceMap();
        // The map is a LinkedHashMap, so keySet and values iterate in the same insertion order and
        // index i in both arrays belongs to one entry. For example, start 20 with count 20 copies
        // entries 20 to 39.
        final String[] keys = map.keySet().toArray(new String[map.size()]);
        final String[] values = map.values().toArray(new String[map.size()]);

        mEmojiKeys = new String[mEmojiCount];
        mEmojiIds = new String[mEmojiCount];
        System.arraycopy(keys, mEmojiStartIdx, mEmojiKeys, 0, mEmojiCount);
        System.arraycopy(values, mEmojiStartIdx, mEmojiIds, 0, mEmojiCount);
    }

    @Override
    public int getCount() {
        // One more than the emoji count: position mEmojiCount is the trailing function cell.
        return mEmojiCount + 1;
    }

    @Override
    public String getItem(int position) {
        return position < mEmojiCount ? mEmojiKeys[position] : mFunctionKey;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.emoji_cell, parent, false);
            // Assumes the root of emoji_cell is an ImageView, and the ViewHolder depends on that.
            final ImageView imageView = (ImageView) convertView;
            viewHolder = new ViewHolder(imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < mEmojiCount) {
            // Same drawable-name lookup as the text parser: the static prefix plus the face id,
            // resolved by name.
            final int iconId = mContext.getResources().getIdentifier(
                    mEmojiFace.getStaticFacePrefix() + mEmojiIds[position],
                    "drawable", mContext.getPackageName());
            viewHolder.imageView.setImageResource(iconId);
            // The key is stored under the view's id as tag key, separate from the ViewHolder tag
            // on the same view.
            viewHolder.imageView.setTag(viewHolder.imageView.getId(), mEmojiKeys[position]);
        } else {
            viewHolder.imageView.setImageResource(mFunctionIcon);
            viewHolder.imageView.setTag(viewHolder.imageView.getId(), mFunctionKey);
        }
        return convertView;
    }

    private static final class ViewHolder {
        public ImageView imageView;

        public ViewHolder(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
