/*
 * Mutable record of one purchasable item, filled by callers. Fee reads its name, type, quantity,
 * priceRmb (reported divided by 100), goldAmount and description.
 */
package com.belletra.jsbc.thridparty;

public final class PayProduct {

  /**
   * 购买项商品的名字。
   */
  public String name = null;

  /**
   * 购买类型。
   */
  public String type = null;

  /**
   * 购买数量。
   */
  public int quantity = 0;
	
  public int bonus = 0;

  /**
   * 价格（人民币）。
   */
  public int priceRmb = 0;

  public int multiplier = 1;

  public int goldAmount = 0;

  /**
   * 具体描述。
   */
  public String description = null;

}
