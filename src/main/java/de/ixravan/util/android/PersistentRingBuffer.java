package de.ixravan.util.android;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Holds objects in arrival order and rewrites the whole list to a file after every change, so a
 * new instance with the same directory starts with the saved contents.
 */
public class PersistentRingBuffer
{
	private static final boolean DEBUG = false;
    private static final String TAG = "PersistentRingBuffer";
	
	public List<Object> buffer;
	private int size;
	private File bufferFile;
	private Comparator comparator;
	
	/**
	 * Creates buffer with size and a directory for persisting the queue
	 * @param size
	 * @param bufferFile 
	 * @throws IOException 
	 */
	public PersistentRingBuffer(int size, File bufferFile) throws IOException
	{
		this(size, bufferFile, null);
	}
	
	/**
	 * Creates buffer with size and a directory for persisting the queue
	 * @param size
	 * @param bufferFile 
	 * @throws IOException 
	 */
	public PersistentRingBuffer(int size, File bufferFile, Comparator comparator) throws IOException
	{
		this.size = size;
		buffer = new LinkedList<Object>();
		this.comparator = comparator;
		
		bufferFile.mkdirs();
		// The constructor argument is a directory. It is created if missing, and the data lives in
		// ".buffer.ser" inside it.
		this.bufferFile = new File(bufferFile.getAbsolutePath()+File.separator+".buffer.ser");
		if(!this.bufferFile.exists())
		{
			this.bufferFile.createNewFile();
			// An empty list is written first so a new file still starts with a stream header,
			// letting readBuffer open it without error.
			writeBuffer();
		}
		readBuffer();
	}
	
	public int size()
	{
		return this.buffer.size();
	}
	
	private Object dropFirst()
	{
		return dropFirst(null);
	}
	
	/**
	 * Removes the head only when ignoreIfNot is null or the comparator finds it equal to the head.
	 * Returns null when the list is empty or the head does not match. A non-null ignoreIfNot needs
	 * a comparator.
	 */
	private Object dropFirst(Object ignoreIfNot)
	{
		synchronized( this.buffer )
		{
			if( this.buffer.size() <= 0 )
			{
				return null;
			}
			else if( ignoreIfNot != null && this.comparator.compare(this.buffer.get(0), ignoreIfNot) != 0)
			{
				// First object on buffer is not the expected one
				return null;
			}
			else {
				return this.buffer.remove(0);
			}
		}
	}
	
	private Object dropLast()
	{
		synchronized( this.buffer ) 
		{
			// The list must not be empty here. It is only called after isLast returned true.
			return this.buffer.remove( this.buffer.size() - 1 );
		}
	}
	
	private void appendTail( Object object )
	{
		synchronized( this.buffer ) 
		{
			this.buffer.add(object);
		}
	}
	
	private boolean isLast(Object object)
	{
		// Without a comparator, pushing the same object twice keeps both copies.
		if(this.comparator == null) {
			// We cannot make justice and need to assume the comparision failed.
			return false;
		}
		synchronized( this.buffer ) {
			if(this.buffer.size() <= 0)
			{
				// The buffer is empty. There is no last element. Return false.
				return false;
			}
			else if(this.comparator.compare(this.buffer.get(this.buffer.size()-1), object) == 0)
			{
				// The comparison was a success.
				return true;
			}
			else 
			{
				// We could get the last element but the comparission failed.
				return false;
			}
		}
	}
	
	public synchronized boolean push( Object object ) 
	{
		if( object == null )
		{
			throw new NullPointerException( "parameter may not be null");
		} 
		else
		{
			synchronized( this.buffer ) 
			{
				// Pushing a value equal to the tail replaces the tail instead of adding a second
				// copy.
				if(this.isLast(object))
				{
					// If it's the last object we drop it and push it again
					this.dropLast();
				}
				// drop objects from the front of the array
				while( this.buffer.size() >= this.size )
				{
					this.dropFirst();
				}
				
				this.appendTail(object);
				this.writeBuffer();
				return true;	
			}
		}  
	}
	
	public synchronized Object pop()
	{
		return pop(null);
	}
	
	public synchronized Object pop(Object ignoreIfNot)
	{
		synchronized( this.buffer ) 
		{
			// An empty buffer throws, but a head that does not match returns null and leaves the
			// list and file unchanged.
			if( this.buffer.size() <= 0 )
			{
				throw new NoSuchElementException();
			} 
			else
			{
				Object object = this.dropFirst(ignoreIfNot);
				if(object !=null){
					this.writeBuffer();
				}
				return object;
			}
		}
	}
	
	public synchronized Object peek() 
	{
		if( this.buffer.size() <= 0 )
		{
			throw new NoSuchElementException();
		} 
		else
		{
			return this.buffer.get(0);	
		}
	}
	
	protected void writeBuffer()
	{
		try
		{
			synchronized (this.buffer) 
			{
				// This truncates the file and writes the objects one after another with no count,
				// so readBuffer reads until end of file.
				try (ObjectOutputStream outStream = new ObjectOutputStream(new FileOutputStream(bufferFile)))
				{
					Iterator<Object> iterator = this.buffer.iterator();
					while (iterator.hasNext()) 
					{
						Object message = iterator.next();
						outStream.writeObject(message);
					}
					outStream.flush();
				}
			}
		}
		catch (IOException ioException)
		{
			// Write failures are only logged, so the file can lag behind the list in memory.
			ioException.printStackTrace();
		}
	}
	
	protected void readBuffer()
	{
		if( !this.bufferFile.exists() )
		{
			return;
		}
		
		synchronized (this.buffer) 
		{
			this.buffer.clear();
			ObjectInputStream stream = null;
			try
			{
				stream = new ObjectInputStream(new FileInputStream(this.bufferFile));
				Object message = null;
				while( true )
				{
			        message = stream.readObject();
			        // push rejects null, so a null is never written. Reading normally ends with
			        // the EOFException below.
			        if( message != null )
			        {
			            this.buffer.add(message);
			        }
			        else
			        {
			        	break;
			        }
			    }
			}
			catch (EOFException eof)
			{
				// ignore 
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if( stream != null )
					{
						stream.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace(); 
				}
			}
		}
	}	
	
	
}
