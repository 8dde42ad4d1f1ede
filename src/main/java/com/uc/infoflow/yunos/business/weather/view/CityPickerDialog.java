/*
 * Builds a vertical form in code: an auto-locate checkbox, province and city fields, and a list of
 * counties that fills the rest of the height. The shared CitySelection holds both the starting
 * values and the result. loadCounties writes the province and city into it, and a county tap or
 * checking auto-locate completes it. choose then sends it to the listener and closes the dialog.
 * The county list reloads whenever the city field loses focus.
 */
package com.uc.infoflow.yunos.business.weather.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose where the weather is for: automatic, or a county of a province and city.
 * The counties come from the listener (action 284); the choice goes back to it (action 285).
 */
public final class CityPickerDialog extends Dialog implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Changed in place as the user types and picks; the caller's object is the one handed back
     * with action 285.
     */
    public final CitySelection selection;
    private final ActionListener listener;
    final EditText provinceInput;
    final EditText cityInput;
    final ArrayAdapter counties;

    public CityPickerDialog(Context context, CitySelection selection, ActionListener listener) {
        super(context);
        this.selection = selection;
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        CheckBox auto = new CheckBox(context);
        auto.setText(ResourceUtil.getString(R.string.weather_city_auto_locate));
        auto.setChecked(selection.autoLocate);
        auto.setOnCheckedChangeListener(this);
        layout.addView(auto);
        provinceInput = new EditText(context);
        provinceInput.setHint(ResourceUtil.getString(R.string.weather_city_province));
        provinceInput.setText(selection.province);
        layout.addView(provinceInput);
        cityInput = new EditText(context);
        cityInput.setHint(ResourceUtil.getString(R.string.weather_city_city));
        cityInput.setText(selection.city);
        // Leaving the city field reloads the counties for the province and city typed at that
        // moment; typing alone loads nothing.
        cityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    loadCounties(provinceInput.getText().toString(), cityInput.getText().toString());
                }
            }
        });
        layout.addView(cityInput);
        counties = new ArrayAdapter(context, android.R.layout.simple_list_item_1, new ArrayList());
        ListView list = new ListView(context);
        list.setAdapter(counties);
        list.setOnItemClickListener(this);
        // A height of 0 with weight 1 makes the list take whatever space is left below the inputs.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(layout);
        // Runs last, after the adapter exists, because loadCounties clears and fills it.
        loadCounties(selection.province, selection.city);
    }

    /**
     * Lists the counties the listener knows of the province and city. When it knows none yet it
     * asks for them and calls this again once they are there; till then the list is empty.
     */
    public final void loadCounties(String province, String city) {
        selection.province = province;
        selection.city = city;
        EventBundle args = EventBundle.obtain();
        EventBundle out = EventBundle.obtain();
        args.put(EventKeys.KEY_PRIMARY, province);
        args.put(EventKeys.KEY_SECONDARY, city);
        // The listener answers by putting a List of county names under KEY_PRIMARY in out; it is
        // read before both bundles go back to the pool.
        listener.handleAction(284, args, out);
        List result = (List) out.get(EventKeys.KEY_PRIMARY);
        args.recycle();
        out.recycle();
        // The list is always cleared first, so a null answer leaves it empty rather than still
        // showing the previous city's counties.
        counties.clear();
        if (result != null) {
            counties.addAll(result);
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        selection.autoLocate = false;
        selection.county = (String) counties.getItem(position);
        choose();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing; only a check or a county tap ends the dialog.
        if (isChecked) {
            selection.autoLocate = true;
            choose();
        }
    }

    private void choose() {
        EventBundle args = EventBundle.obtain();
        args.put(EventKeys.KEY_PRIMARY, selection);
        listener.handleAction(285, args, null);
        args.recycle();
        dismiss();
    }
}
