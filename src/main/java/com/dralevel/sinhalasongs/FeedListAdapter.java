/*
 * Feeds song rows to a list view from a List of FeedItem, one row per element in list order.
 * getView inflates list_row only when no recycled view comes in and copies each FeedItem field
 * into its own text view. It hides the singer line when the singer is empty and loads the singer
 * picture through Volley's NetworkImageView with the shared ImageLoader from AppController. The
 * list is stored as passed, not copied, so the caller's later edits change what getCount and
 * getView return.
 */
package com.dralevel.sinhalasongs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class FeedListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<FeedItem> feedItems;
    private View emptyView;
    /**
     * Fetched when the adapter is built; getView fetches it again if it was still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public FeedListAdapter(Activity activity, List<FeedItem> feedItems) {
        this.activity = activity;
        this.feedItems = feedItems;
    }

    @Override
    public int getCount() {
        return feedItems.size();
    }

    @Override
    public Object getItem(int location) {
        return feedItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row keeps its previous song's values until the setters below overwrite them.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        //declare all layout items from list_row.xml layout
        TextView txtSongTitle = (TextView) convertView.findViewById(R.id.txtSongTitle);
        TextView txtSongSinger = (TextView) convertView.findViewById(R.id.txtSongSinger);
        TextView txtSongLyricsArtist = (TextView) convertView.findViewById(R.id.txtSongLyricsArtist);
        TextView txtSongMusicArtist = (TextView) convertView.findViewById(R.id.txtSongMusicArtist);
        TextView txtSongHits = (TextView) convertView.findViewById(R.id.txtSongHits);
        TextView txtSongDate = (TextView) convertView.findViewById(R.id.txtSongDate);
        TextView txtMp3Path = (TextView) convertView.findViewById(R.id.txtMp3Path);
        TextView txtProfilePicPath = (TextView) convertView.findViewById(R.id.txtProfilePicPath);
        NetworkImageView imgSingerProfilePic = (NetworkImageView) convertView.findViewById(R.id.imgSingerProfilePic);

        FeedItem item = feedItems.get(position);

        //assign layout items values from FeedItem
        txtSongTitle.setText(item.getSongTitle());
        // TextUtils.isEmpty is true for null or "", so either case sets the line GONE and frees
        // its space; the else branch is needed because a recycled row may carry GONE from an
        // earlier song with no singer.
        if (!TextUtils.isEmpty(item.getSinger())){
            txtSongSinger.setText(item.getSinger());
            txtSongSinger.setVisibility(View.VISIBLE);
        } else {
            txtSongSinger.setVisibility(View.GONE);
        }
        txtSongLyricsArtist.setText(item.getLyricsartist());
        txtSongMusicArtist.setText(item.getMusicartist());
        // A null hit count shows as "null listened", since string concatenation turns null into
        // "null".
        txtSongHits.setText(item.getSongHits() + " listened");
        txtSongDate.setText(item.getSongDate());
        txtMp3Path.setText(item.getSongPath());
        // The picture URL is written as text here and also used below to load the image itself.
        txtProfilePicPath.setText(item.getSingerProfilePic());
        // load profile pic from specific URL
        imgSingerProfilePic.setImageUrl(item.getSingerProfilePic(), imageLoader);

        return convertView;
    }

}
