/*
 * Supplies rows to a list view from a List of FeedArtistList, one row per element in list order.
 * getView inflates list_artistlist_row only when no recycled view is passed in. It then fills the
 * name, id and song-count text views and hands the picture URL to Volley's NetworkImageView with
 * the shared ImageLoader from AppController. The list is stored as passed, not copied, so the
 * caller's later edits change what getCount and getView see.
 */
package com.dralevel.sinhalasongs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class FeedArtistListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Fetched when the adapter is built; getView fetches it again if it was null then.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private List<FeedArtistList> artistListItems;

    public FeedArtistListAdapter(Activity activity, List<FeedArtistList> artistListItems) {
        this.activity = activity;
        this.artistListItems = artistListItems;
    }

    @Override
    public int getCount() {
        return artistListItems.size();
    }

    @Override
    public Object getItem(int location) {
        return artistListItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when rows are added or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Fetched lazily on the first getView call and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row keeps its old views; all four are overwritten below, so no value from a
        // previous artist is left showing.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_artistlist_row, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        //declare all layout items
        TextView txtSingerName = (TextView) convertView.findViewById(R.id.txtSingerName);
        TextView txtSingerId = (TextView) convertView.findViewById(R.id.txtSingerId);
        TextView txtSongCount = (TextView) convertView.findViewById(R.id.txtSongCount);
        NetworkImageView imgSingerProfilePic = (NetworkImageView) convertView.findViewById(R.id.imgSingerProfilePic);

        FeedArtistList item = artistListItems.get(position);

        txtSingerName.setText(item.getSingerName());
        txtSingerId.setText(item.getSingerId());
        // A count of "5" shows as "5 track(s)"; a null count shows as "null track(s)" because
        // string concatenation turns null into "null".
        txtSongCount.setText(item.getSongCount() + " track(s)");

        // load profile pic from specific URL
        imgSingerProfilePic.setImageUrl(item.getSingerProfilePic(), imageLoader);

        return convertView;
    }

}
