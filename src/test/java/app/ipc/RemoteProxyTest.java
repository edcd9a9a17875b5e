/*
 * Checks a Binder proxy against an in-process Doubler. twice() writes an int into a request
 * parcel, sends it with transact and reads the doubled reply. The Doubler writes either a
 * no-exception header and the result or, for a negative number, an exception. So the two tests
 * cover a plain reply and an exception thrown back to the caller.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {
	static final String DESCRIPTOR = "app.ipc.IDoubler";

	/** The remote side: doubles a number, and refuses a negative one by writing an exception into the reply. */
	static class Doubler extends Binder {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			// Throws SecurityException unless the request starts with the DESCRIPTOR token.
			data.enforceInterface(DESCRIPTOR);
			int n = data.readInt();
			if (n < 0) {
				reply.writeException(new IllegalArgumentException("negative: " + n));
			} else {
				reply.writeNoException();
				reply.writeInt(2 * n);
			}
			return true;
		}
	}

	static class DoublerProxy extends RemoteProxy {
		DoublerProxy(IBinder remote) {
			super(remote, DESCRIPTOR);
		}

		int twice(int n) throws RemoteException {
			Parcel data = obtainRequestParcel();
			data.writeInt(n);
			Parcel reply = transact(IBinder.FIRST_CALL_TRANSACTION, data);
			try {
				return reply.readInt();
			} finally {
				// The reply parcel belongs to this caller and goes back to the pool once read.
				reply.recycle();
			}
		}
	}

	@Test
	public void aCallThroughTheProxyGetsTheReply() throws Exception {
		Doubler remote = new Doubler();
		DoublerProxy proxy = new DoublerProxy(remote);
		assertEquals(42, proxy.twice(21));
		assertSame(remote, proxy.asBinder());
	}

	@Test(expected = IllegalArgumentException.class)
	public void anExceptionWrittenByTheRemoteSideIsThrownToTheCaller() throws Exception {
		new DoublerProxy(new Doubler()).twice(-1);
	}
}
