package zallaria.components;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zallaria.phoneringtones.classicoldphoneringtonesretro.R;

import java.util.ArrayList;

/**
 * Binds each ListViewItem title into a listview_item row.
 */
public class ListViewAdapter extends BaseAdapter {

    private Context contexto;
    private ArrayList<ListViewItem> listaItems;

    public ListViewAdapter(Context contexto, ArrayList<ListViewItem> listaItems) {
        this.contexto = contexto;
        // Keeps the caller's list itself, not a copy, so later changes to it show up once the
        // adapter is notified.
        this.listaItems = listaItems;
    }

    @Override
    public int getCount() {
        return listaItems.size();
    }

    @Override
    public Object getItem(int posicion) {
        Log.i("Se obtiene el item", "Se obtiene el item:" + posicion);
        return listaItems.get(posicion);
    }

    @Override
    public long getItemId(int posicion) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return posicion;
    }

    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {
        View rowItem = convertView;
        ViewHolder holder;

        // Rows are recycled: a view is inflated only when none is passed in. The holder is stored
        // in the tag so later calls skip findViewById.
        if (rowItem == null) // Si no existe, creamos una view
        {
            // creamos un nuevo inflater
            LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //Inflamos la fila del list view
            rowItem = inflater.inflate(R.layout.listview_item, parent, false);
            // creamos el viewHolder con los componentes a pintar
            holder = new ViewHolder();
            holder.cancion = rowItem.findViewById(R.id.textView_cancion);
            // dejamos la referencia en la vista
            rowItem.setTag(holder);
        } else {
            // recuperamos el viewHolder que te ahorra buscar los componentes de nuevo
            holder = (ViewHolder) rowItem.getTag();
        }

        //damos formato a la vista recuperada colocando el texto en su lugar
        holder.cancion.setText(listaItems.get(posicion).getTituloCancion()); // Seteamos el text de las canciones
        return rowItem;
    }

    // viewHolder
    static class ViewHolder {
        ImageView imagen;
        TextView cancion;
    }

}
