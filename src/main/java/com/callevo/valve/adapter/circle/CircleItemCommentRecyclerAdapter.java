/*
 * Lists the comments under a circle post. The adapter inflates one text row per comment. Each
 * holder builds a single styled string from the comment's user name and content.
 */
package com.callevo.valve.adapter.circle;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.entity.circle.CircleCommentBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * The comments shown under a circle post, one "name：content" line each, the name coloured.
 */
public class CircleItemCommentRecyclerAdapter extends BaseRecyclerViewAdapter<CircleItemCommentRecyclerAdapter.CommentViewHolder, CircleCommentBean> {

    public CircleItemCommentRecyclerAdapter(Context context, List<CircleCommentBean> list) {
        super(context, list);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    public static class CommentViewHolder extends BaseRecyclerViewHolder<CircleCommentBean> {
        final TextView mTvComment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mTvComment = itemView.findViewById(R.id.id_tv_circle_item_comment);
        }

        @Override
        public void setEntityView(CircleCommentBean entity) {
            // A null user name becomes an empty string, so the row still begins with the
            // full-width colon.
            String name = entity.getUserName() == null ? "" : entity.getUserName();
            SpannableStringBuilder text = new SpannableStringBuilder(name).append("：");
            // The span is applied before the content is appended, so it covers only the name and
            // the colon. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards outside the span.
            // For example, name ab with content hi gives ab：hi, with only the first three
            // characters coloured.
            text.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.colorPrimary)),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A null content leaves just the coloured name and colon.
            if (entity.getContent() != null) {
                text.append(entity.getContent());
            }
            mTvComment.setText(text);
        }
    }
}
