/*
 * One-shot result holder: the first set stores a value and releases a latch of count one, and get
 * blocks until that happens. Later set calls find isDone true and change nothing. Both isDone and
 * get swallow interruption and retry, so an interrupted caller keeps waiting.
 */
package app.future;

import app.concurrent.RunnableExecutor;

import androidx.appcompat.app.v_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlockingValue implements ValueHolder
{
    private final CountDownLatch latch;
    private Object value;
    private Collection listeners;

    public BlockingValue()
    {
        latch = new CountDownLatch(1);
    }

    /**
     * Synchronized so two setters cannot both pass the isDone check; the value is stored before
     * countDown, so a thread released from get sees it.
     */
    public synchronized void set(Object value)
    {
        if(!isDone())
        {
            this.value = value;
            latch.countDown();
            if(listeners != null)
            {
                RunnableExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                    Iterator iterator = listeners.iterator();
                    if(iterator.hasNext())
                    {
                        Object obj = iterator.next();
                        v_2.a(obj);
                        throw null;
                    } else
                    {
                        listeners = null;
                        return;
                    }
                }
                });
            }
        }
    }

    public boolean isDone()
    {
        // Retries the non-blocking check until it is not interrupted.
        while(true)
        {
            try
            {
                // A zero timeout turns await into a non-blocking test that is true once the count
                // has reached zero.
                return latch.await(0L, TimeUnit.MILLISECONDS);
            }
            catch(InterruptedException ie)
            {
            }
        }
    }

    @Override
    public Object get()
    {
        while(true)
        {
            try
            {
                latch.await();
                break;
            }
            catch(InterruptedException ie)
            {
            }
        }
        return value;
    }
}
