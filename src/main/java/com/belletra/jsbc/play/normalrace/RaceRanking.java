/*
 * Computes live race timing and standings each enabled frame. It samples world positions of the
 * player and NPC models and, when the debug flags allow, checks laps against the start position.
 * It accumulates elapsed milliseconds into a minute/second text and pushes time and position into
 * every CheckpointScore. It then sorts cars by progress and writes each car's 1-based rank into
 * its score's checkpoint field, which RaceScoreReporter reads along with elapsedMs. onExit
 * detaches the component and resets all scores.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.jsbc.config.DebugFlags;
import com.threed.jpct.SimpleVector;

/**
 * ranking，设计用来计算一次比赛的
 * <li>当前排名 <li>当前经历时间 <li>当前比赛进度
 */
public final class RaceRanking extends GameComponent {
  // 当前比赛所花的时间（单位：milliseconds）
  long elapsedMs = 0;

  // ----------------------------------
  // Data
  // ----------------------------------

  // 玩家赛车在当前帧中的位置，通过applyPositions写入到CheckpointScore中
  private SimpleVector position;
  
  /**
   * After the first update this holds unpadded "minute : second" text, such as "1 : 5" for 65 s.
   */
  private String timeText = "00 : 00";

  // race data
  private NormalRaceData raceData;
  // 有效车辆数量
  private int count;

  // 参与排名的赛车数量
  // rankCount = count + 1
  private int rankCount;

  // ----------------------------------
  // Score and model data.
  // ----------------------------------
  private CheckpointScore playerScore;
  private ModelComponent playerModel;
  // NPC赛车队列
  private ModelComponent[] npcModels;
  private SimpleVector[] npcPositions;
  private CheckpointScore[] npcScores;

  // 这里保存瞬时的比赛结果，每一帧都会重新排序一次。
  // [0,count)为npc，[count]为player
  private int[] rankIds;
  private float[] rankValues;

  // ==================================
  // Constructor
  // ==================================
  /**
   * 构造函数。
   * 
   * @param race
   *            比赛相关的数据，不允许为null
   */
  RaceRanking(NormalRace race) {
    super(race.getContext());
    Debug2.checkNotNull(race);
    // race data
    this.raceData = race.getNormalRaceData();
    Debug2.checkNotNull(this.raceData);
    this.count = this.raceData.npcCount;
    this.rankCount = this.count + 1;
    // score component
    this.playerScore = (CheckpointScore) this.raceData.player.getComponent(ComponentType.SCORE);
    // The player is ranked last (rankCount) until the first sortRanking call overwrites it.
    this.playerScore.checkpoint = rankCount;
    this.playerModel = (ModelComponent) this.raceData.player.getComponent(ComponentType.MODEL3D);
    npcModels = new ModelComponent[count];
    npcScores = new CheckpointScore[count];
    npcPositions = new SimpleVector[count];
    for (int i = 0; i < count; i++) {
      npcScores[i] = (CheckpointScore) race.getNormalRaceData().cars[i].getComponent(ComponentType.SCORE);
      npcModels[i] = (ModelComponent) race.getNormalRaceData().cars[i].getComponent(ComponentType.MODEL3D);
    }
    // ranking data
    this.rankIds = new int[rankCount];
    this.rankValues = new float[rankCount];
  }

  // 使用瞬时的position数据覆写score里的相应数据
  private void applyPositions() {
    playerScore.updateProgress(position);
    for (int i = 0; i < count; i++) {
      npcScores[i].updateProgress(npcPositions[i]);
    }
  }

  // 将当前时间写入到score里面去。
  private void applyScores() {
    // 对玩家进行计时
    playerScore.recordLapTime(elapsedMs);
    // 只有在名次计算开关打开的时候，才对NPC计时。
    if (DebugFlags.isRankingEnabled()) {
      for (int i = 0; i < count; i++) {
        npcScores[i].recordLapTime(elapsedMs);
      }
    }
  }

  // 将赛车的名次按照进度的大小进行降序排列。
  // 这里使用冒泡排序法。
  // 排序后rankIds[n]为第n+1名赛车的编号（从1开始）。
  private void sortRanking() {
    // construct sort data
    for (int i0 = 0; i0 < count; i0++) {
      // Ids are 1-based: NPC i gets id i+1 and the player gets rankCount, which is count+1.
      rankIds[i0] = i0 + 1;
      rankValues[i0] = npcScores[i0].getProgress();
    }
    rankValues[count] = playerScore.getProgress();
    rankIds[count] = rankCount;
    // sort
    for (int i = 0; i < count; i++) {
      for (int j = 0; j < count - i; j++) {
        if (rankValues[j] < rankValues[j + 1]) {
          float tempValue = rankValues[j];
          rankValues[j] = rankValues[j + 1];
          rankValues[j + 1] = tempValue;

          int tempId = rankIds[j];
          rankIds[j] = rankIds[j + 1];
          rankIds[j + 1] = tempId;
        }
      }
    }
    // copy result to score component
    for (int i0 = 0; i0 < rankCount; i0++) {
      // Converting back to 0-based, the value count marks the player. In the example above, NPC
      // index 1 gets rank 1, the player rank 2 and NPC index 0 rank 3.
      int rankId = rankIds[i0] - 1;
      int rank = i0 + 1;
      if (rankId == count) {
        // 自己
        playerScore.checkpoint = rank;
      } else {
        // NPC
        npcScores[rankId].checkpoint = rank;
      }
    }
  }

  // ----------------------------------
  // Update
  // ----------------------------------
  public final void update(long millis) {
    // When disabled, the whole frame is skipped, including time accumulation, so the race clock
    // pauses.
    if (isEnable()) {
      // copy positions
      position = playerModel.getWorldPosition();
      for (int i = 0; i < count; i++) {
        npcPositions[i] = npcModels[i].getWorldPosition();
      }
      // 检查玩家的lap
      if (DebugFlags.isTimeEnabled()) {
        // Lap detection for the player runs only with the time flag, and for NPCs only with the
        // ranking flag.
        playerScore.checkLap(raceData.startPosition, position);
      }
      // 检查NPC的lap
      if (DebugFlags.isRankingEnabled()) {
        for (int i = 0; i < count; i++) {
          npcScores[i].checkLap(raceData.startPosition, npcPositions[i]);
        }
      }
      // 累计比赛时间 （单位：milliseconds）
      elapsedMs += millis;

      Debug2.checkTrue(elapsedMs >= 0);
      // Truncates to whole seconds, e.g. 75500 ms gives 75 s. Values from 3600 s on show as "59 :
      // 59".
      long totalSeconds = (long) (elapsedMs * 0.001D);
      if (totalSeconds >= 3600) {
        totalSeconds = 3599;
      }
      long minute = totalSeconds / 60;
      long second = totalSeconds % 60;
      // No zero padding is applied. For example, 75 s gives minute 1 and second 15, shown as "1 :
      // 15".
      this.timeText = minute+" : "+second;
      
      // 更新排名之前，要同步数据到CheckpointScore上
      applyScores();
      // rank in realtime
      applyPositions();
      sortRanking();
    }
  }

  @Override
  public final void onExit() {
    detach();
    this.timeText = "0:0";
    this.elapsedMs = 0l;
    // reset score component
    playerScore.reset();
    // Only the NPC scores allocated in the constructor are reset, one per NPC in npcCount.
    for (CheckpointScore npcScore : npcScores) {
      npcScore.reset();
    }
  }

}
