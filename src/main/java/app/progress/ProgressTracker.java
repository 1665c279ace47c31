/*
 * Tracks one job's progress: a total, a running done count, a percentage derived from them, a
 * status code, an error and an attempt number. Callers set the total before calling advance,
 * because advance divides by it. fail and complete both run reset first, which clears index,
 * attempt, label and both counters but leaves percent at its last value.
 */
package app.progress;

public class ProgressTracker
{
	// Variables
	//
	private int index;
	private String label;
	
	private int status;
	
	private long total, done;
	private int percent;
	
	private Throwable error;
	
	private int attempt;
	private boolean finished;
	private boolean paused;
	
	// Constructor
	//
	public ProgressTracker()
	{
		this.reset();
		this.percent = 0;
	}
	
	// Getters
	//
	public boolean isFinished() { return this.finished; }
	public int     getAttempt() { return this.attempt;  }
	
	// Control Logic
	//
	public void setIndex  (int    _index  ) { this.index   = _index;   }
	public void setLabel  (String _label  ) { this.label   = _label;   }
	public void setStatus (int    _status ) { this.status  = _status;  }
	public void setAttempt(int    _attempt) { this.attempt = _attempt; }
	public void setTotal  (long   _total  ) { this.total   = _total;   }
	
	public void reset()
	{
		this.index   = -1;
		this.attempt = 0;
		this.label   = null;
		this.total   = 0;
		this.done    = 0;
	}
	
	public void advance(long inc)
	{
		this.done += inc;
		// The percentage is done * 100 / total in integer math, capped at 100; for example, total
		// 200 and done 50 give 25. If total is still 0, the long division throws
		// ArithmeticException.
		if((this.percent = (int)((this.done * 100) / this.total)) > 100) this.percent = 100;
		// This blocks the caller in 150 ms sleeps for as long as paused is true; interrupts are
		// swallowed, so they don't end the wait.
		while(this.paused)
		{
			try { Thread.sleep(150);	} catch(InterruptedException e) { }
		}
	}
		
	public void fail(Throwable e)
	{
		this.reset();
		// Status 2 marks failure and complete uses 0; error is kept until the next fail, because
		// reset does not clear it.
		this.status = 2;
		this.error  = e;
	}
	public void complete()
	{
		this.reset();
		this.status = 0;
		this.finished = true;
	}
}
