/*
 * Shows a list of forum topics. Each row has the author, time, title, a shortened abstract, like,
 * comment and read counts, and either one abstract image or a grid of pictures in up to three
 * columns. sourceType is fixed by the constructor together with one host (detail activity, main
 * activity or plain context); it decides which extra views appear and which host the listeners in
 * this package navigate from. reviewFlag, set separately, picks the status labels and decides
 * whether the status text gets an approve listener.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.SoldeLixMainActivity;
import com.soldelix.mobile.activity.discovery.DiscForumDetailActivity;
import com.soldelix.mobile.activity.discovery.forummainment.DiscForumMain02;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {
	/**
	 * Each constructor sets exactly one of detailActivity, mainActivity and context. The click
	 * listeners read these fields directly.
	 */
	DiscForumDetailActivity detailActivity;
	SoldeLixMainActivity mainActivity;
	Context context;
	/**
	 * Starts empty and never becomes null, because setTopics swaps a null argument for a new empty
	 * list.
	 */
	List<TopicItem> topics = new ArrayList<TopicItem>();
	private LayoutInflater inflater;
	private DiscForumMain02 forumActivity;
	/**
	 * One holder field is shared across calls. getView overwrites it for every row it binds, so it
	 * only refers to the row currently being bound.
	 */
	private ForumTopicViewHolder holder;
	int sourceType;//帖子列表来源，决定点击时由哪个页面跳转
	/**
	 * A value of "1" turns on reviewer mode: different status text, plus an approve listener on
	 * the status view. Any other value, including null, means normal mode.
	 */
	private String reviewFlag;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(90)).build();

	/**
	 * Abstract images show the default loader icon while loading, for a null or empty URI, and on
	 * failure.
	 */
	private DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_loader_default).showImageForEmptyUri(R.drawable.icon_loader_default)
			.showImageOnFail(R.drawable.icon_loader_default).cacheInMemory(true).cacheOnDisc(true).build();
	public TopicListAdapter(Context context, int sourceType) {
		this.context = context;
		this.sourceType = sourceType;
		inflater = LayoutInflater.from(context);
	}

	public TopicListAdapter(SoldeLixMainActivity activity, int sourceType) {
		this.mainActivity = activity;
		this.sourceType = sourceType;
		inflater = LayoutInflater.from(activity);
	}

	public TopicListAdapter(DiscForumDetailActivity activity, int sourceType) {
		this.detailActivity = activity;
		this.sourceType = sourceType;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * diffTime is an age parsed as a long. Above 8*24*3600 = 691200, the item's own add time is
	 * shown; otherwise DateUtils.formatTimeAgo builds a relative label. For example, 3600 gets a
	 * relative label, while 700000 shows getAddTime(). A null or non-numeric value makes parseLong
	 * throw; the exception is caught and printed, and the time view is not set.
	 */
	public void bindTime(ForumTopicViewHolder holder, TopicItem item,
			String diffTime) {
		try {
			long diff = Long.parseLong(diffTime);
			if (diff > 8 * 24 * 3600) {
				holder.timeView.setText(item.getAddTime());
			} else {
				String result = DateUtils.formatTimeAgo(diff);
				holder.timeView.setText(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setReviewFlag(String reviewFlag) {
		this.reviewFlag = reviewFlag;
	}

	/**
	 * Keeps the caller's list itself, not a copy. It does not call notifyDataSetChanged, so the
	 * caller has to trigger the redraw.
	 */
	public void setTopics(List<TopicItem> topics) {
		if (topics != null) {
			this.topics = topics;
		} else {
			this.topics = new ArrayList<TopicItem>();
		}
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up once per inflated row and stored in its tag. Recycled rows reuse
		// them, so every branch below sets visibility explicitly to clear what the previous topic
		// left behind.
		if (convertView == null) {
			holder = new ForumTopicViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_disc_forum_item, null);
			holder.bottomLayout = (LinearLayout ) convertView
					.findViewById(R.id.lin_bottom);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_topicUserName);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_topicTime);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_topicTitle);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_topicContent);
			holder.likeNumView = (TextView) convertView
					.findViewById(R.id.tv_likeNumber);
			holder.replyNumView = (TextView) convertView
					.findViewById(R.id.tv_replyNubmer);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.picGrid = (GridView) convertView.findViewById(R.id.gv_pic);
			holder.abstractImageView = (ImageView) convertView
					.findViewById(R.id.iv_forum_detail_item);
			holder.hintView = (TextView) convertView.findViewById(R.id.tv_disc_hint);
			holder.readNumView = (TextView) convertView.findViewById(R.id.tv_topic_readnum);
			holder.forumNameView = (TextView) convertView.findViewById(R.id.tv_topic_forumName);
			holder.forumArrowView = (ImageView) convertView.findViewById(R.id.iv_topic_forum_arrow);
			holder.moreTopicLine = (ImageView) convertView.findViewById(R.id.iv_soldelix_more_topic_hline);
			holder.moreTopicView = (TextView) convertView.findViewById(R.id.tv_soldelix_more_topic);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_topic_status);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_topic_status);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_topic_status);
			convertView.setTag(holder);
		} else {
			holder = (ForumTopicViewHolder) convertView.getTag();
		}

		final TopicItem item = topics.get(position);
		if (topics != null && topics.size() > 0) {
			String status = item.getTopicStatus();
			
			// Source 0 hides the hint, forum name, arrow and "more" link, and shows review status
			// instead.
			if (sourceType == 0) {
				holder.hintView.setVisibility(View.GONE);
				holder.forumArrowView.setVisibility(View.GONE);
				holder.forumNameView.setVisibility(View.GONE);
				holder.moreTopicView.setVisibility(View.GONE);
				holder.moreTopicLine.setVisibility(View.GONE);
				//跟据审核标志位reviewFlag和状态标志位status控制帖子状态
				//reviewFlag=1表示用户可以审核
				//status为0表示正常状态
				if (StringUtils.isEqual("1",reviewFlag)) {
					// In reviewer mode, a topic with status "0" shows the action icon, and any
					// other status shows the text "待审核".
					if(StringUtils.isEqual(status,"0")){
						holder.statusIcon.setVisibility(View.VISIBLE);
						holder.statusView.setVisibility(View.GONE);
					}else{
						holder.statusIcon.setVisibility(View.GONE);
						holder.statusView.setVisibility(View.VISIBLE);
						holder.statusView.setText("待审核");
					}

				} else {
					// For non-reviewers the icon stays hidden, and only a topic whose status is
					// not "0" shows "审核中".
					holder.statusIcon.setVisibility(View.GONE);
					if (StringUtils.isEqual(status, "0")) {//正常
						holder.statusView.setVisibility(View.GONE);
					}else{
						holder.statusView.setVisibility(View.VISIBLE);
						holder.statusView.setText("审核中");
					}
				}
			} else {
				// Other sources show the forum name and its arrow. The hint appears on every row
				// except the first.
				holder.forumArrowView.setVisibility(View.VISIBLE);
				holder.forumNameView.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.hintView.setVisibility(View.GONE);
				} else {
					holder.hintView.setVisibility(View.VISIBLE);
				}
				if(sourceType == 1){
					// In a source-1 list, only the last row shows the "more topics" link and its
					// line; with 5 topics, only position 4 shows them.
					if(position+1 == topics.size()){
						holder.moreTopicView.setVisibility(View.VISIBLE);
						holder.moreTopicLine.setVisibility(View.VISIBLE);
					}else{
						holder.moreTopicView.setVisibility(View.GONE);
						holder.moreTopicLine.setVisibility(View.GONE);
					}
				}else{
					holder.moreTopicView.setVisibility(View.GONE);
					holder.moreTopicLine.setVisibility(View.GONE);
				}
			}
			holder.titleView.setText(item.getTopicTitle());
			holder.forumNameView.setText(item.getForumName());
			String body = item.getAbstractText();
			// Visibility depends on whether the abstract is empty, but the displayed text is read
			// again from the item. Text longer than 60 characters is cut to its first 59 plus
			// "...", so a 100-character abstract shows as 62 characters, while a 60-character one
			// stays whole.
			if (!StringUtils.isEmpty(body)) {
				body = body.trim();
				holder.contentView.setVisibility(View.VISIBLE);

				String bodyMsg = item.getAbstractText();
				if (!StringUtils.isEmpty(bodyMsg)) {
					if (bodyMsg.length() > 60) {
						bodyMsg = bodyMsg.substring(0, 59) + "...";//截取字符串，表示该条帖子的内容
					}
				}
				holder.contentView.setText(bodyMsg);
			} else {
				holder.contentView.setVisibility(View.GONE);
			}
			holder.userNameView.setText(item.getUserNickName());
			holder.likeNumView.setText(item.getLikeNum() + "赞");
			holder.replyNumView.setText(item.getCommentCount()+ "评论");
			holder.readNumView.setText(item.getPageViews() + "阅读");

			String diffTime = item.getDiffTime();
			bindTime(holder, item, diffTime);
			String contentImg = item.getUserAvatar();
			if (!StringUtils.isEmpty(contentImg)) {
				ImageLoader.getInstance().displayImage(contentImg, holder.avatarView,
						imageOptions);
			} else {
				holder.avatarView.setImageResource(R.drawable.icon_mine_head);
			}

			String abstractImg = item.getAbstractImg();
			// An abstract image takes precedence over the picture grid: it is loaded with "&org=1"
			// appended, and the grid is hidden.
			if (!StringUtils.isEmpty(abstractImg)) {
				holder.abstractImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						item.getAbstractImg() + "&org=1", holder.abstractImageView,placeholderOptions);
				holder.picGrid.setVisibility(View.GONE);
			} else {
				holder.picGrid.setVisibility(View.VISIBLE);
				holder.abstractImageView.setVisibility(View.GONE);
				final List<ImageItem> imageList = item.getImageList();
				if (imageList != null && imageList.size() > 0) {
					// imgPath holds every path with "&org=1" appended, for the preview. The grid
					// adapter itself gets the unchanged imageList.
					List<ImageItem> imgPath = new ArrayList<ImageItem>();
					
					for (int i = 0; i < item.getImageList().size(); i++) {
						ImageItem img = new ImageItem();
						String path = item.getImageList().get(i).getImagePath() + "&org=1";
						img.setImagePath(path);
						imgPath.add(img);
					}
					holder.picGrid.setVisibility(View.VISIBLE);
					// The grid is sized and bound with whichever of detailActivity, mainActivity
					// and context this adapter was built with.
					Context gridContext = detailActivity != null ? detailActivity
							: (mainActivity != null ? mainActivity : context);
					if(gridContext != null){
						int leftRightPadding = ScreenUtils.dip2px(gridContext, 15);//两端padding
						int horizontalSpacing = ScreenUtils.dip2px(gridContext, 5);//每列图片间的水平间距
						// Each cell is a quarter of (screen width minus padding). The grid uses
						// min(count, 3) columns and is exactly as wide as those cells plus the
						// gaps between them. Example: if the screen width is 1080 and dip2px gives
						// 45 and 15, imageWidth is 1035/4 = 258. Two images then give 2 columns
						// and a width of 531; five images give 3 columns and 804.
						int imageWidth = (ScreenUtils.getScreenWidth(gridContext) - leftRightPadding)/4;
						int clumnCount = imageList.size() >= 3 ? 3:imageList.size();
						int width = imageWidth*clumnCount + horizontalSpacing * (clumnCount -1);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
						holder.picGrid.setLayoutParams(params);
						ImageGridAdapter adapter = new ImageGridAdapter(
								gridContext,  imageList,imageWidth);
						holder.picGrid.setNumColumns(clumnCount);
						holder.picGrid.setAdapter(adapter);
						holder.picGrid.setOnItemClickListener(new TopicImageClickListener(this, position, imgPath));
					}
 
				} else {
					holder.picGrid.setVisibility(View.GONE);
				}
			}
			// New listeners are attached on every bind, so each tap refers to this row's item.
			holder.avatarView.setOnClickListener(new TopicAvatarClickListener(this, item));
			holder.userNameView.setOnClickListener(new TopicNameClickListener(this, item));
			//审核
			if(StringUtils.isEqual(reviewFlag, "1")){
				// Only reviewers get the approve dialog on the status text.
				holder.statusView.setOnClickListener(new TopicStatusClickListener(this, item));
			}
			holder.statusIcon.setOnClickListener(new TopicActionClickListener(this, item));
		}
		// These two listeners are set outside the emptiness check, so they are attached on every
		// row. The "more" link's listener uses mainActivity.
		holder.bottomLayout.setOnClickListener(new TopicItemClickListener(this, position));
		holder.moreTopicView.setOnClickListener(new TopicMoreClickListener(this));
		return convertView;
	}
}
