package xyz.calretra.amps.ad;

import android.content.Context;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * Stand-in for the AMPS mediation SDK (not served): the part every custom network adapter
 * inherits. The SDK calls startBid (client-side bidding) and loadNetworkAd on the winner; the
 * adapter answers through the callbacks below, which go back to the SDK.
 */
public abstract class AMPSBaseAdapter {

    protected boolean isBidding;
    protected String mSpaceId;
    protected AMPSInitAdapterConfig mInitAdapterConfig;
    protected Context mContext;
    private AMPSAdBiddingListener biddingListener;
    private AMPSAdAdapterListener adapterListener;

    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener listener) {
        take(context, model);
        isBidding = true;
        biddingListener = listener;
    }

    protected void load(Context context, AMPSAdapterModel model, AMPSAdAdapterListener listener) {
        take(context, model);
        adapterListener = listener;
    }

    protected void take(Context context, AMPSAdapterModel model) {
        mContext = context;
        mSpaceId = model.spaceId;
        mInitAdapterConfig = model.initAdapterConfig;
    }

    public abstract boolean isValid();

    public abstract void destroy();

    /** The listener of the current load, or null while the adapter only bids. */
    protected AMPSAdAdapterListener listener() {
        return adapterListener;
    }

    public void onC2SBiddingSuccess(int price) {
        if (biddingListener != null) {
            biddingListener.onC2SBiddingSuccess(this, price);
        }
    }

    public void onAdLoad() {
        if (adapterListener != null) {
            adapterListener.onAdLoad(this);
        }
    }

    /** A failure while only bidding answers the bid; after loadNetworkAd it fails the load. */
    public void onAdFailed(String code, String message) {
        AMPSError error = new AMPSError(code, message);
        if (adapterListener != null) {
            adapterListener.onAdFailed(this, error);
        } else if (biddingListener != null) {
            biddingListener.onC2SBiddingFail(this, error);
        }
    }

    public void onAdShow() {
        if (adapterListener != null) {
            adapterListener.onAdShow(this);
        }
    }

    public void onAdClicked() {
        if (adapterListener != null) {
            adapterListener.onAdClicked(this);
        }
    }

    public void onAdDismiss() {
        if (adapterListener != null) {
            adapterListener.onAdDismiss(this);
        }
    }

    public void onAdShowFailed(String code, String message) {
        if (adapterListener != null) {
            adapterListener.onAdShowFailed(this, new AMPSError(code, message));
        }
    }
}
