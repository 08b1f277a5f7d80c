/*
 * A weather forecast cell that inflates its layout into itself and is filled through four setters:
 * time, icon, temperature and alternative temperature. Each setter finds its child view on first
 * use and keeps it in a field, so later calls skip the lookup. The setters can be called in any
 * order once the view is constructed.
 */
package fi.torranex.mtvuutiset.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.torranex.mtvuutiset.R;

public class ForecastItem extends LinearLayout {
	
	private static final String FORECAST_ICON_FILE_PREFIX = "forecast_";
	private TextView mMoment;
	private ImageView mSymbol;
	private TextView mDegrees;
	private TextView mDegreesAlternative;

	public ForecastItem(Context context) {
		super(context);
        // Passing this with true attaches the inflated children directly to this LinearLayout,
        // which is what lets findViewById in the setters find them.
        LayoutInflater.from(context).inflate(R.layout.weather_forecast, this, true);
	}
	
	public void setMoment(String moment){
		if (mMoment == null){
			mMoment = findViewById(R.id.weatherMoment);
		}
		mMoment.setText(moment);
	}
	
	public void setSymbol(String symbol){
		if (mSymbol == null){
			mSymbol = findViewById(R.id.weatherSymbol);
		}
		// The drawable is found by name, so symbol "x" loads drawable forecast_x. getIdentifier
		// returns 0 for an unknown name, which shows no icon.
		int icon = getResources().getIdentifier(FORECAST_ICON_FILE_PREFIX + symbol, "drawable", getContext().getPackageName());
		mSymbol.setImageDrawable(icon == 0 ? null : getResources().getDrawable(icon));
	}
	
	public void setDegrees(String degrees){
		if (mDegrees == null){
			mDegrees = findViewById(R.id.weatherDegree);
		}
		mDegrees.setText(degrees);
	}
	
	public void setDegreesAlternative(String degrees){
		if (mDegreesAlternative == null){
			mDegreesAlternative = findViewById(R.id.weatherDegreeAlt);
		}
		mDegreesAlternative.setText(degrees);
		// The alternative temperature is shown only once a value is given, and nothing here hides
		// it again.
		mDegreesAlternative.setVisibility(VISIBLE);
	}
}
