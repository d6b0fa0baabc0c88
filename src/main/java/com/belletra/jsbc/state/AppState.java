package com.belletra.jsbc.state;

import android.app.Activity;

import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;

/**
 * Holds static state of the running app.
 *
 */
public final class AppState
{
  public static boolean initialized = false;
  
  private static long startTime = 0;
  
  private static long elapsedTime = 0;
  
  public static boolean debugMode = false;
  
  private static String activityName = "none";


  /**
   * Returns a level from 1 to 8; each later check that passes overrides the earlier result.
   * @return result as integer
   */
  public static int computeQualityLevel()
  {
    // Reordering these checks changes the result: with both containsFlagged(0) and
    // containsMarked(3) true, this returns 7, not 2.
    int task = 1;
    if (ResultDisplay.containsFlagged(0))
    {
      task = 2;
    }
    if (ResultDisplay.containsMarked(2))
    {
      task = 3;
    }
    if (ResultDisplay.containsFlagged(2))
    {
      task = 4;
    }
    if (ResultDisplay.containsMarked(1))
    {
      task = 5;
    }
    if (ResultDisplay.containsFlagged(1))
    {
      task = 6;
    }
    if (ResultDisplay.containsMarked(3))
    {
      task = 7;
    }
    if (ResultDisplay.containsFlagged(3))
    {
      task = 8;
    }
    
    return task;
  }
  
  
  /**
   * Stores the simple class name of the given Activity.
   */
  public static void captureActivityName(Activity activity)
  {
    String complName = activity.getClass().getName();
    // The greedy pattern removes everything up to and including the last dot, so
    // "a.b.MainActivity" is stored as "MainActivity".
    activityName = complName.replaceAll(".*\\.", "");
  }
  
  
  /**
   * Sets the name of the Activity directly.
   * @param name
   *          the name to store
   */
  public static void setActivityName(String name)
  {
    activityName = name;
  }
  

	public static int  computeDifficultyBonus() 
	{
		// 1 if the current car index is flagged, plus a base value per car index
		int factor = 0;
		if (ResultDisplay.containsFlagged(PlayerData.carIndex))
		{
			factor += 1;
		}

		// carIndex 0, and any index not listed below, keeps a base of 1. For example, a flagged
		// carIndex 3 gives 7 + 1 = 8.
		int increment1 = 1;
		
		switch(PlayerData.carIndex)
		{
			case 3:
				increment1 = 7;
				break;
			case 4:
				increment1 = 9;
				break;
			case 5:
				increment1 = 11;
				break;
			case 1: 
				increment1 = 5;
				break;
			case 2: 
				increment1 = 3;
				break;
		}
		factor += increment1;
		return factor;
	}
 
}
