/*
 * Description of a track's model, texture and sky, all fixed at construction; only the lap count
 * can be changed after the object is built.
 */
package com.belletra.jsbc.play;

/**
 * 赛道配置：赛道文件中第一个env元素
 */
public final class RaceConfig {
	/** 赛道编号 */
	public final int raceId;
	public final String model;
	public final String texture;
	public final String sky;
	/** 圈数 */
	public int circles;

	public RaceConfig(int raceId, String model, String texture, String sky, int circles) {
		this.raceId = raceId;
		this.model = model;
		this.texture = texture;
		this.sky = sky;
		this.circles = circles;
	}
}
