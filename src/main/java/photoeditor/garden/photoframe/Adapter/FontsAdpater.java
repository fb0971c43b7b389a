/*
 * Lists font files as rows of R.layout.row_item_font, each drawn in its own typeface, and reports
 * row taps with the adapter position. A tap goes from the row view to its holder's onClick and on
 * to the listener given to setClickListener. Until a listener is set, taps are ignored.
 */
package photoeditor.garden.photoframe.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.garden.photoframe.R;

/**
 * Shows a sample word per font file. Each entry is a font path under the app's assets folder.
 */
public class FontsAdpater extends RecyclerView.Adapter<FontsAdpater.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference.
     */
    private List<String> albumList = new ArrayList<>();
    private FontItemClickListener clickListener;

    public FontsAdpater(Activity context, ArrayList<String> fonts) {
        mContext = context;
        albumList = fonts;
    }

    public void setClickListener(FontItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_font, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A new Typeface is loaded from the asset path on every bind, and a path that names no
        // font asset makes this call throw.
        holder.textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), albumList.get(position)));
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public interface FontItemClickListener {
        void onItemClick(View v, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.txtFont);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read at click time, so it follows moves made since the row was
                // bound.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
