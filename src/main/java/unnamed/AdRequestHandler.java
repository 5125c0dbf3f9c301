package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdRequestHandler extends IInterface {
    boolean handleAdRequest(Wrapper p0) throws RemoteException;
}
