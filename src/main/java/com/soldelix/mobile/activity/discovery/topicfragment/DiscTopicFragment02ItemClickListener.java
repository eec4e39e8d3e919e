/*
 * Handles a tap on a topic in DiscTopicFragment02. It reads the topic at index i - 1, because
 * position 0 is the header row. It builds the forum page address from that topic id and the
 * SESSIONID setting. Then it starts DiscTopicDetailActivity1 for result 1, with the topic id, the
 * tid and the serialized TopicItem.
 */
package com.soldelix.mobile.activity.discovery.topicfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.webview.DiscTopicDetailActivity1;

class DiscTopicFragment02ItemClickListener implements AdapterView.OnItemClickListener {
    final DiscTopicFragment02 fragment;

    DiscTopicFragment02ItemClickListener(DiscTopicFragment02 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String article = this.fragment.topicItems.get(i - 1).getTopicId();
        String tid = this.fragment.topicItems.get(i - 1).getTid();
        Intent intent = new Intent(this.fragment.context, DiscTopicDetailActivity1.class);
        intent.putExtra("INTENT_STRING", "https://m.carforum.example/forum/forum.php?action=topic_message_new&topic_id=" + article
                + "&sessionid=" + SettingsPrefs.getInstance(this.fragment.context).getString("SESSIONID"));
        intent.putExtra("intent_extra", article);
        intent.putExtra("tid", tid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicitem", this.fragment.topicItems.get(i - 1));
        intent.putExtras(bundle);
        // The returning screen's result reaches the fragment, which reloads page 1 when the result
        // code is 1.
        this.fragment.startActivityForResult(intent, 1);
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
