package app.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.prefs2.TextSizeUtils;
import app.resource.StringDecoder;
import app.weekly.ReportImages;

public class WalkHealthReportFragment
  extends ReportBaseFragment
{
  View rootView;
  private int selectedColor;
  private int selectedIndex;
  ImageView headerImage;
  TextView titleView;
  
  @Override
  protected int getLayoutId()
  {
    return isScrollable() ? steptracker.healthandfitness.walkingtracker.pedometer.R.layout.frag_weekly_report_walk_health_scrollable : steptracker.healthandfitness.walkingtracker.pedometer.R.layout.frag_weekly_report_walk_health;
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    rootView = paramView;
    headerImage = ((ImageView)paramView.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_bg_header));
    titleView = ((TextView)paramView.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.tv_title));
    if (paramBundle == null)
    {
      Context context = paramView.getContext();
      selectedIndex = reportConfig.getPreferences().getSavedIndex(context);
      selectedColor = reportConfig.getPreferences().getSavedColor(context);
      reportConfig.getPreferences().clearSaved(context);
    }
    else
    {
      selectedIndex = paramBundle.getInt(StringDecoder.decode("",""));
      selectedColor = paramBundle.getInt(StringDecoder.decode("",""));
    }
    reportConfig.getPreferences().applyHeader(rootView, headerImage, titleView, selectedIndex, selectedColor);
    int i = selectedIndex;
    // Fall back to the first entry when the stored index is out of range
    if ((i < 0) || (i >= ReportImages.images.length))
    {
      selectedIndex = 0;
    }
    TextSizeUtils.applyTextSize(getActivity(), ReportImages.images[selectedIndex]);
    if (reportCount > 0)
    {
      Context context = paramView.getContext();
      int height = context.getResources().getDimensionPixelSize(steptracker.healthandfitness.walkingtracker.pedometer.R.dimen.cm_dp_87);
      int maxTextSize = context.getResources().getDimensionPixelSize(steptracker.healthandfitness.walkingtracker.pedometer.R.dimen.cm_sp_24);
      int minTextSize = context.getResources().getDimensionPixelSize(steptracker.healthandfitness.walkingtracker.pedometer.R.dimen.cm_sp_16);
      ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
      layoutParams.height = height;
      titleView.setLayoutParams(layoutParams);
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, minTextSize, maxTextSize, context.getResources().getDimensionPixelSize(steptracker.healthandfitness.walkingtracker.pedometer.R.dimen.cm_dp_1), 0);
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    paramBundle.putInt(StringDecoder.decode("",""), selectedIndex);
    paramBundle.putInt(StringDecoder.decode("",""), selectedColor);
    super.onSaveInstanceState(paramBundle);
  }
}
