/*
 * Opens a tapped topic from the topic list in the web-based detail screen. It reads the TopicItem
 * at position - 1, builds the page address from the topic id and the stored SESSIONID, adds the
 * id, tid and the serialized item, and starts the screen for result with request code 1.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.webview.DiscTopicDetailActivity1;
import com.soldelix.mobile.model.bean.TopicItem;

import java.io.Serializable;

class TopicMoreItemClickListener implements AdapterView.OnItemClickListener {

    final DiscTopicMoreActivity activity;

    TopicMoreItemClickListener(DiscTopicMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are offset by one, so position 1 maps to topicList index 0.
        String topicid = ((TopicItem) activity.topicList.get(position - 1)).getTopicId();
        String tid = ((TopicItem) activity.topicList.get(position - 1)).getTid();
        final Intent intent = new Intent(activity.mContext, DiscTopicDetailActivity1.class);
        // The address carries topic_id and sessionid as query parameters, and the session id is
        // read from SettingsPrefs at click time.
        intent.putExtra("INTENT_STRING",
                "http://m.app-host.example/forum/forum.php?action=topic_message_new&topic_id=" + topicid
                        + "&sessionid="
                        + SettingsPrefs.getInstance(activity.mContext).getString("SESSIONID"));
        intent.putExtra("intent_extra", topicid);
        intent.putExtra("tid", tid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicitem", (Serializable) activity.topicList.get(position - 1));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
