/*
 * Shows a list of Kayit records in a RecyclerView, each as an inflated card with date, note and
 * satisfaction text, and opens KayitDuzenle for a tapped card. onCreateViewHolder inflates the
 * card and builds a holder that attaches its own click handler when constructed. onBindViewHolder
 * then fills that holder from the list entry at its position. The holder reads the adapter's
 * static context to start the edit screen, so clicks work only once an adapter has been
 * constructed.
 */
package com.apps.sexhatirlatici.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.sexhatirlatici.R;
import com.apps.sexhatirlatici.activity.KayitDuzenle;
import com.apps.sexhatirlatici.model.Kayit;

import java.util.List;

public class KayitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Kayit> list;
    /**
     * Static so the static nested view holder can reach it; each new adapter overwrites it, so
     * clicks use the context of the adapter built last.
     */
    private static Context context;
    /**
     * Set to the clicked holder's adapter position just before it is sent as send_id.
     */
    private static int pos;

    public KayitAdapter(Context context, List<Kayit> itemListItems) {
        this.list = itemListItems;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_kayit,parent, false);

        return RecyclerItemViewHolder.newInstance(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RecyclerItemViewHolder recyclerItemViewholder = (RecyclerItemViewHolder) holder;
        Kayit kayit = list.get(position);

        recyclerItemViewholder.setItemText(kayit.getTarih(),kayit.getNot(),kayit.getMduzey());
    }

    @Override
    public int getItemCount() {

        // A null list is shown as empty instead of throwing.
        return (null != list ? list.size() : 0);
    }

    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tarih_;
        private TextView not_;
        private TextView mduzey_;
        /**
         * Raw satisfaction string from the last bind; it is sent as-is on click instead of being
         * read back from the TextView.
         */
        private String duzey;


        public RecyclerItemViewHolder(View itemView, TextView tarih_,TextView not_, TextView mduzey_) {
            super(itemView);

            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            this.tarih_ = tarih_;
            this.not_ =not_;
            this.mduzey_ = mduzey_;
        }

        public static RecyclerItemViewHolder newInstance(View itemView) {
            TextView tarih_ = (TextView) itemView.findViewById(R.id.tarih);
            TextView not_ = (TextView) itemView.findViewById(R.id.not);
            TextView mduzey_ = (TextView) itemView.findViewById(R.id.memn);
            return new RecyclerItemViewHolder(itemView, tarih_, not_, mduzey_);
        }

        public void setItemText(String tarih, String not, String mduzey) {
            this.duzey = mduzey;
            this.tarih_.setText(tarih);
            this.not_.setText(not);
            this.mduzey_.setText(mduzey);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
            // updating, and that value is then sent as send_id.
            pos = getAdapterPosition();
            Intent intent = new Intent(context.getApplicationContext() ,KayitDuzenle.class);
            intent.putExtra("send_tarih",tarih_.getText().toString());
            intent.putExtra("send_not",not_.getText().toString());
            intent.putExtra("send_mduzey",duzey);
            intent.putExtra("send_id", pos);
            // Needed when starting an activity from a context that is not an Activity; the stored
            // context can be any Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
