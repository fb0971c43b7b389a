/*
 * Shows a list of shadow colors as swatches, reusing the color row layout and its imgColor view,
 * and reports taps to a listener. Each string from the constructor's list is parsed by
 * Color.parseColor when its row is bound and set as the image's background, so a string that is
 * not valid throws while that row binds. Clicks on the row or the image pass the adapter position
 * at click time to the listener, once one has been set.
 */
package photoeditor.garden.photoframe.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.garden.photoframe.R;

public class ShadowAdapter extends RecyclerView.Adapter<ShadowAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> albumList = new ArrayList<>();
    private ShadowItemClickListener clickListener;

    public ShadowAdapter(Activity context, ArrayList<String> colors) {
        mContext = context;
        albumList = colors;
    }

    public void setClickListener(ShadowItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_color, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.imageview.setBackgroundColor(Color.parseColor(albumList.get(position)));

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public interface ShadowItemClickListener {
        void onItemClick(View v, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageview;

        public MyViewHolder(View view) {
            super(view);

            imageview = view.findViewById(R.id.imgColor);
            view.setTag(view);
            view.setOnClickListener(this);
            // The root and the image share this holder as handler, so one listener call results
            // from a tap on either.
            imageview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }
}
