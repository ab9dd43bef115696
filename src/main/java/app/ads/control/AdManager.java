package app.ads.control;

import android.app.Activity;

import adevents.AdEventListener;

import app.ads.AdListener2;

import app.resource.StringDecoder;

import app.prefs2.DiagnosticLogger;

import steps.source.CounterStepSource;
import steps.source.GoogleFitStepSource;
import steps.source.PedometerStepSource;

public class AdManager {
    private AdManager() {}
    public static AdManager getInstance() {return InstanceHolder.INSTANCE;}

    public boolean tryShowAd(Activity activity) {
        if (PedometerStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            return true;
        }
        boolean isOk=checkAdAvailable(activity);
        if (!isOk) {
            AdListener2.onAdUnavailable();
            PedometerStepSource.getInstance().reset();
        }
        return isOk;
    }

    public boolean checkAdAvailable(Activity activity) {
        if (GoogleFitStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
        }  else if (CounterStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
        } else {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            return false;
        }
        return true;
    }

    public void releaseAds() {
        DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("",""),StringDecoder.decode("",""));
        PedometerStepSource.getInstance().release();
        GoogleFitStepSource.getInstance().release();
        CounterStepSource.getInstance().release();
    }

    public boolean showAdWithCallback(Activity activity, AdEventListener listener) {
        if (PedometerStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            PedometerStepSource.getInstance().load(activity, listener);
            return true;
        }
        if (GoogleFitStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            GoogleFitStepSource.getInstance().load(activity, listener);
            return true;
        }
        if (CounterStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            CounterStepSource.getInstance().load(activity, listener);
            return true;
        }
        return false;
    }

    public boolean showAd(Activity activity) {return showAdForActivity(activity, null);}

    public boolean showAdForActivity(Activity activity, AdEventListener listener) {
        if (GoogleFitStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            GoogleFitStepSource.getInstance().load(activity, listener);
            return true;
        }
        if (CounterStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            CounterStepSource.getInstance().load(activity, listener); }
        else { return false; }
        return true;
    }

    public boolean showInterstitialAd(Activity activity, AdEventListener listener) {
        if (PedometerStepSource.getInstance().isReadyToShow(activity)){
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            PedometerStepSource.getInstance().load(activity,listener);
        }else if (GoogleFitStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            GoogleFitStepSource.getInstance().load(activity,listener); }
        else if (CounterStepSource.getInstance().isReadyFor(activity)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
            CounterStepSource.getInstance().load(activity,listener); }
        else { return false; }
        return true;
    }

    private static class InstanceHolder {private static final AdManager INSTANCE = new AdManager();}
}
