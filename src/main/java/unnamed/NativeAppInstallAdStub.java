package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeAppInstallAdStub extends BaseBinder implements InstallAdInterface {
    public NativeAppInstallAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 2: {
                AdController controller = ((InstallAdBinder) this).controller;
                WrapperImpl wrapper = new WrapperImpl<>(controller);
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, wrapper);
                return true;
            }
            case 3: {
                String headline = ((InstallAdBinder) this).assets.getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            }
            case 4: {
                List images = ((InstallAdBinder) this).assets.getImages();
                reply.writeNoException();
                reply.writeList(images);
                return true;
            }
            case 5: {
                String body = ((InstallAdBinder) this).assets.getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 6: {
                AdAssets assets = ((InstallAdBinder) this).assets;
                AdImage icon;
                synchronized (assets) {
                    icon = assets.icon;
                }
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, icon);
                return true;
            }
            case 7: {
                String callToAction = ((InstallAdBinder) this).assets.getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            }
            case 8: {
                AdAssets assets = ((InstallAdBinder) this).assets;
                double starRating;
                synchronized (assets) {
                    starRating = assets.starRating;
                }
                reply.writeNoException();
                reply.writeDouble(starRating);
                return true;
            }
            case 9: {
                AdAssets assets = ((InstallAdBinder) this).assets;
                String store;
                synchronized (assets) {
                    store = assets.getStringAsset("store");
                }
                reply.writeNoException();
                reply.writeString(store);
                return true;
            }
            case 10: {
                AdAssets assets = ((InstallAdBinder) this).assets;
                String price;
                synchronized (assets) {
                    price = assets.getStringAsset("price");
                }
                reply.writeNoException();
                reply.writeString(price);
                return true;
            }
            case 11: {
                Bundle extras = ((InstallAdBinder) this).assets.getExtras();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, extras);
                return true;
            }
            case 12:
                ((InstallAdBinder) this).controller.destroy();
                reply.writeNoException();
                return true;
            case 13: {
                VideoControl videoControl = ((InstallAdBinder) this).assets.getVideoController();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, videoControl);
                return true;
            }
            case 14: {
                Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ((InstallAdBinder) this).controller.performClick(bundle);
                reply.writeNoException();
                return true;
            }
            case 15: {
                Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                int recorded = ((InstallAdBinder) this).controller.recordImpression(bundle) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(recorded);
                return true;
            }
            case 16: {
                Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ((InstallAdBinder) this).controller.reportTouchEvent(bundle);
                reply.writeNoException();
                return true;
            }
            case 17: {
                ChoicesInfo choicesInfo = ((InstallAdBinder) this).assets.getAdChoicesInfo();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, choicesInfo);
                return true;
            }
            case 18: {
                Wrapper wrappedView = ((InstallAdBinder) this).assets.getWrappedView();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, wrappedView);
                return true;
            }
            case 19: {
                String adapterClassName = ((InstallAdBinder) this).adapterClassName;
                reply.writeNoException();
                reply.writeString(adapterClassName);
                return true;
            }
            default:
                return false;
        }
    }
}
