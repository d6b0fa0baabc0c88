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
    // Reordering these checks changes the result: with both isCarStrengthened(0) and
    // isCarOwned(3) true, this returns 7, not 2.
    int level = 1;
    if (ResultDisplay.isCarStrengthened(0))
    {
      level = 2;
    }
    if (ResultDisplay.isCarOwned(2))
    {
      level = 3;
    }
    if (ResultDisplay.isCarStrengthened(2))
    {
      level = 4;
    }
    if (ResultDisplay.isCarOwned(1))
    {
      level = 5;
    }
    if (ResultDisplay.isCarStrengthened(1))
    {
      level = 6;
    }
    if (ResultDisplay.isCarOwned(3))
    {
      level = 7;
    }
    if (ResultDisplay.isCarStrengthened(3))
    {
      level = 8;
    }
    
    return level;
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
		if (ResultDisplay.isCarStrengthened(PlayerData.carIndex))
		{
			factor += 1;
		}

		// carIndex 0, and any index not listed below, keeps a base of 1. For example, a flagged
		// carIndex 3 gives 7 + 1 = 8.
		int base = 1;
		
		switch(PlayerData.carIndex)
		{
			case 3:
				base = 7;
				break;
			case 4:
				base = 9;
				break;
			case 5:
				base = 11;
				break;
			case 1: 
				base = 5;
				break;
			case 2: 
				base = 3;
				break;
		}
		factor += base;
		return factor;
	}
 
}
