/*
 * Shows a price list whose rows toggle a selected state when tapped, tinting the row and
 * recomputing a total over every selected entry. The selection is kept in the ListinoWS objects
 * themselves, so it survives row recycling and is visible to whoever owns the list. The total is
 * written straight into the host activity's R.id.totale TextView.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.model.ws.ads.ListinoWS;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ListinoAdapter extends RecyclerView.Adapter<ListinoAdapter.MyViewHolder> {
    private ArrayList<ListinoWS> listini;
    private Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtDescrizione, txtPrezzo;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            txtDescrizione = view.findViewById(R.id.descrizione);
            txtPrezzo = view.findViewById(R.id.prezzo);
        }
    }


    public ListinoAdapter(Activity activity, ArrayList<ListinoWS> listini) {
        this.listini = listini;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_listino, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.txtDescrizione.setText(listini.get(position).getDescrizione());
        // Prices come with a dot as decimal separator and are shown with a comma, e.g. "12.50"
        // becomes "12,50 €".
        holder.txtPrezzo.setText(listini.get(position).getPrezzo().replace(".", ",") + " €");
        // The background is set on every bind from the model flag, so a recycled row does not keep
        // another row's tint.
        holder.view.setBackgroundColor(listini.get(position).isSelezionato() ? activity.getResources().getColor(R.color.listinoSelected) : Color.WHITE);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag is flipped first, because the tint and the total below both read
                // it.
                listini.get(position).setSelezionato(!listini.get(position).isSelezionato());
                holder.view.setBackgroundColor(listini.get(position).isSelezionato() ? activity.getResources().getColor(R.color.listinoSelected) : Color.WHITE);
                // The total is rebuilt from scratch over the whole list; each price must parse
                // with Double.parseDouble, so selected prices "10.00" and "2.5" give 12.5,
                // formatted with two decimals using the default locale's separator.
                double totale = 0;
                for (ListinoWS l : listini) {
                    if (l.isSelezionato())
                        totale += Double.parseDouble(l.getPrezzo());

                    DecimalFormat f = new DecimalFormat("0.00");
                    ((TextView) activity.findViewById(R.id.totale)).setText("Totale: " + f.format(totale) + " €");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listini == null ? 0 : listini.size();
    }

}
