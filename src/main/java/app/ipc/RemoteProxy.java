package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for client-side proxy objects accessing an interface
 * to remote component.
 *
 * Provides client-side functionality for creating request parcel,
 * invoking remote service via Binder and receiving reply parcel.
 */
public abstract class RemoteProxy implements IInterface
{
	private final IBinder remote;

	private final String descriptor;

	protected RemoteProxy(IBinder remote, String descriptor)
	{
		this.remote = remote;
		this.descriptor = descriptor;
	}

	protected final Parcel transact(int code, Parcel data)
		throws RemoteException
	{
		Parcel reply = Parcel.obtain();
		try
		{
			remote.transact(code, data, reply, 0);
			// readException rethrows a failure the remote side wrote into the reply, so callers
			// see it as an exception rather than a reply to parse.
			reply.readException();
		}
		catch (RuntimeException | RemoteException e)
		{
			// A failed call recycles the reply here; on success the caller owns it and must
			// recycle it.
			reply.recycle();
			throw e;
		}
		finally
		{
			// The request parcel is always recycled, so callers must not reuse it after this call.
			data.recycle();
		}
		return reply;
	}

	@Override
	public final IBinder asBinder()
	{
		return remote;
	}

	protected final Parcel obtainRequestParcel()
	{
		Parcel parcel = Parcel.obtain();
		// The token lets the remote side check that the request targets this descriptor.
		parcel.writeInterfaceToken(descriptor);
		return parcel;
	}

}
