/*
 * Opens the topic detail page for the tapped row. It reads the topic at the captured position from
 * the adapter and builds a forum page URL that carries the topic id and the session id stored
 * under "SESSIONID" in SettingsPrefs. That URL, the topic id, the tid and the whole TopicItem go
 * to DiscTopicDetailActivity1. As in the other topic listeners, the adapter's sourceType decides
 * which host starts the page.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.webview.DiscTopicDetailActivity1;

import java.io.Serializable;

class TopicItemClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    private final int position;

    TopicItemClickListener(TopicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Both ids are read at click time from adapter.topics, so the captured position must still
        // be valid if setTopics has replaced the list since the row was bound.
        String topicId = this.adapter.topics.get(this.position).getTopicId();
        String tid = this.adapter.topics.get(this.position).getTid();
        // Sources 0 and 1 start the page for a result with request code 1 and play the slide-in
        // transition, so the result comes back to that hosting activity.
        if (this.adapter.sourceType == 0) {
        	Intent intent = new Intent(this.adapter.detailActivity, DiscTopicDetailActivity1.class);
			intent.putExtra(
					"INTENT_STRING",
					"https://m.forum-app.example/forum/forum.php?action=topic_message_new&topic_id="
							+ topicId
							+ "&sessionid="
							+ SettingsPrefs.getInstance(
									this.adapter.detailActivity).getString(
									"SESSIONID"));
			intent.putExtra("intent_extra", topicId);
			intent.putExtra("tid", tid);
			Bundle data = new Bundle();
			// The cast requires the TopicItem to implement Serializable. The item travels in the
			// extras under "topicitem".
			data.putSerializable("topicitem", (Serializable) this.adapter.topics.get(this.position));
			intent.putExtras(data);
			this.adapter.detailActivity.startActivityForResult(intent, 1);
			this.adapter.detailActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else if(this.adapter.sourceType == 1){
        	Intent intent = new Intent(this.adapter.mainActivity, DiscTopicDetailActivity1.class);
			intent.putExtra(
					"INTENT_STRING",
					"https://m.forum-app.example/forum/forum.php?action=topic_message_new&topic_id="
							+ topicId
							+ "&sessionid="
							+ SettingsPrefs.getInstance(
									this.adapter.detailActivity).getString(
									"SESSIONID"));
			intent.putExtra("intent_extra", topicId);
			intent.putExtra("tid", tid);
			Bundle data = new Bundle();
			data.putSerializable("topicitem", (Serializable) this.adapter.topics.get(this.position));
			intent.putExtras(data);
			this.adapter.mainActivity.startActivityForResult(intent, 1);
			this.adapter.mainActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else{
        	// Any other sourceType starts the page from the plain context, with no request code
        	// and no transition.
        	Intent intent = new Intent(this.adapter.context, DiscTopicDetailActivity1.class);
			intent.putExtra(
					"INTENT_STRING",
					"https://m.forum-app.example/forum/forum.php?action=topic_message_new&topic_id="
							+ topicId
							+ "&sessionid="
							+ SettingsPrefs.getInstance(
									this.adapter.detailActivity).getString(
									"SESSIONID"));
			intent.putExtra("intent_extra", topicId);
			intent.putExtra("tid", tid);
			Bundle data = new Bundle();
			data.putSerializable("topicitem", (Serializable) this.adapter.topics.get(this.position));
			intent.putExtras(data);
			this.adapter.context.startActivity(intent);
        }
    }
}
