/*
 * Base RecyclerView adapter for one chat conversation. Subclasses supply the view type for each
 * position, the binding of each row, whether a row failed, and the retry action.
 * onCreateViewHolder inflates the right-side layout for MITTENTE rows and the left-side layout for
 * every other type. After binding, a tap on a failed row retries it only while canSend is true.
 */
package it.ixrafen.messaggi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.messaggi.R;

import java.util.List;

public abstract class AbstractChatAdapter extends RecyclerView.Adapter<AbstractChatAdapter.ViewHolder> {

    /**
     * Read when a row is tapped, not when it is bound, so setCanSend also affects listeners
     * already attached to rows.
     */
    protected boolean canSend = true;
    /**
     * These codes are returned by selectLayout. onCreateViewHolder compares only with MITTENTE, so
     * DESTINATARIO and any other value get the left layout.
     */
    protected static final int MITTENTE = 2;
    protected static final int DESTINATARIO = 3;

    protected Activity activity;
    /**
     * getItemCount dereferences this list, so it must be assigned before the RecyclerView first
     * asks for the count.
     */
    protected List messaggi;


    abstract protected void binding (final ViewHolder viewHolder, final int position);
    abstract protected int selectLayout(int position);
    abstract protected boolean onError(int position);
    abstract protected void retryAndNotifyAdapter(int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if(viewType == MITTENTE){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_message_adapter, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_message_adapter, parent, false);
        }

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView messaggio;
        public ProgressBar progress;
        public ImageView error;
        public TextView ora;
        //data
        public View layoutData;
        public TextView data;
        //stato
        public TextView visualizzato;
        public TextView consegnato;

        /**
         * Each child view is found once per holder, so binding does not repeat the lookups. A
         * field stays null when the inflated layout has no view with that id.
         */
        public ViewHolder(View v) {
            super(v);
            layout = v;
            messaggio = (TextView) v.findViewById(R.id.messaggio);
            progress = (ProgressBar) v.findViewById(R.id.progress);
            error = (ImageView) v.findViewById(R.id.error);
            ora = (TextView) v.findViewById(R.id.ora);
            layoutData = v.findViewById(R.id.layoutData);
            data = (TextView) v.findViewById(R.id.data);
            visualizzato = (TextView) v.findViewById(R.id.visualizzato);
            consegnato = (TextView) v.findViewById(R.id.consegnato);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        binding(holder, position);

        // The retry listener is attached only to failed rows and cleared otherwise, so a recycled
        // holder does not keep it from an earlier failed row.
        if(this.onError(position)){
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position used here is the one captured at bind time.
                    if (canSend)
                        retryAndNotifyAdapter(position);
                }
            });
        }else{
            holder.layout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return this.messaggi.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned by the subclass reaches onCreateViewHolder as viewType.
        return selectLayout(position);
    }

    public boolean isCanSend() {
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }
}
