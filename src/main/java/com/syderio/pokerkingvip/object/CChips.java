/*
 * Turns a chip amount into chip sprites by splitting it greedily into eighteen denominations, from
 * 1000000 down to 1. Each step takes as many of the current denomination as fit and passes the
 * remainder on. createOneChipsSpr uses the split to pick one sprite for the largest denomination
 * present. createManyChipsSpr appends one sprite per chip in the split to a caller's list. Both
 * load images by the path chips/chip_<denomination> through PositionUtil, and neither adds
 * anything to the scene itself.
 */
package com.syderio.pokerkingvip.object;

import com.syderio.pokerkingvip.util.PositionUtil;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

/**
 * Base for chip-drawing objects; it adds no state of its own beyond the scene reference and task
 * queue it gets from CObjectBase.
 */
public class CChips extends CObjectBase {
	public CChips(CCLayer scene) {
		super(scene);
	}

	/**
	 * Returns a new sprite for the largest denomination not above chips, or null when chips is
	 * zero or negative, because then no count below is positive. Example: 7300 splits into 5000 +
	 * 2000 + 250 + 50, so chip_5000 is returned. The sprite is not added to any layer; placing it
	 * is up to the caller.
	 */
	protected CCSprite createOneChipsSpr(int chips) {

		//得到最大可拆成筹码的面值
		int temp = chips;
		// Each division takes the whole count of this denomination, and the subtraction keeps the
		// remainder for the next smaller one, so the steps must stay ordered from large to small.
		// The products cannot overflow, since c1000000 is at most 2147 for an int input.
		int c1000000 = temp/1000000;
		temp = temp - c1000000*1000000;
		int c100000 = temp/100000;
		temp = temp - c100000*100000;
		int c50000 = temp/50000;
		temp = temp - c50000*50000;
		int c20000 = temp/20000;
		temp = temp - c20000*20000;
		int c10000 = temp/10000;
		temp = temp - c10000*10000;
		int c5000 = temp/5000;
		temp = temp - c5000*5000;
		int c2000 = temp/2000;
		temp = temp - c2000*2000;
		int c1000 = temp/1000;
		temp = temp - c1000*1000;
		int c500 = temp/500;
		temp = temp - c500*500;
		int c250 = temp/250;
		temp = temp - c250*250;
		int c100 = temp/100;
		temp = temp - c100*100;
		int c50 = temp/50;
		temp = temp - c50*50;
		int c25 = temp/25;
		temp = temp - c25*25;
		int c20 = temp/20;
		temp = temp - c20*20;
		int c10 = temp/10;
		temp = temp - c10*10;
		int c5 = temp/5;
		temp = temp - c5*5;
		int c2 = temp/2;
		temp = temp - c2*2;
		int c1 = temp;

		
		CCSprite p = null;
		// The chain checks from the largest denomination down, so the first positive count wins
		// and all smaller counts are ignored.
		if(0 < c1000000) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1000000"));
		}else if(0 < c100000) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_100000"));
		}else if(0 < c50000) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_50000"));
		}else if(0 < c20000) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_20000"));
		}else if(0 < c10000) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_10000"));
		}else if(0 < c5000) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_5000"));
		}else if(0 < c2000) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_2000"));
		}else if(0 < c1000) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1000"));
		}else if(0 < c500) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_500"));
		}else if(0 < c250) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_250"));
		}else if(0 < c100) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_100"));
		}else if(0 < c50) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_50"));
		}else if(0 < c25) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_25"));
		}else if(0 < c20) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_20"));
		}else if(0 < c10) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_10"));
		}else if(0 < c5) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_5"));
		}else if(0 < c2) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_2"));
		}else if(0 < c1) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1"));
		}
		
		return p;

	}
	
	/*
	 * 生成最优筹码图片
	 * 
	 * */
	void createManyChipsSpr(int chips, ArrayList<CCSprite> sprList) {
		
		//得到最大可拆成筹码的面值
		int temp = chips;
		// Repeats the greedy split of createOneChipsSpr, so the largest chip added here is the
		// same one that method picks for the same amount.
		int c1000000 = temp/1000000;
		temp = temp - c1000000*1000000;
		int c100000 = temp/100000;
		temp = temp - c100000*100000;
		int c50000 = temp/50000;
		temp = temp - c50000*50000;
		int c20000 = temp/20000;
		temp = temp - c20000*20000;
		int c10000 = temp/10000;
		temp = temp - c10000*10000;
		int c5000 = temp/5000;
		temp = temp - c5000*5000;
		int c2000 = temp/2000;
		temp = temp - c2000*2000;
		int c1000 = temp/1000;
		temp = temp - c1000*1000;
		int c500 = temp/500;
		temp = temp - c500*500;
		int c250 = temp/250;
		temp = temp - c250*250;
		int c100 = temp/100;
		temp = temp - c100*100;
		int c50 = temp/50;
		temp = temp - c50*50;
		int c25 = temp/25;
		temp = temp - c25*25;
		int c20 = temp/20;
		temp = temp - c20*20;
		int c10 = temp/10;
		temp = temp - c10*10;
		int c5 = temp/5;
		temp = temp - c5*5;
		int c2 = temp/2;
		temp = temp - c2*2;
		int c1 = temp;
		
		//添加图片
		int i;
		CCSprite p = null;
		
		// Sprites are appended from the smallest denomination to the largest, so the list ends
		// with the biggest chips; for 7300 it gains chip_50, chip_250, chip_2000 and chip_5000 in
		// that order. sprList must be non-null and is only appended to. Zero or negative chips add
		// nothing.
		for(i=0;i<c1;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1"));
			sprList.add(p);
		}
		
		for(i=0;i<c2;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_2"));
			sprList.add(p);
		}
		
		for(i=0;i<c5;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_5"));
			sprList.add(p);
		}
		
		for(i=0;i<c10;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_10"));
			sprList.add(p);
		}
		
		for(i=0;i<c20;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_20"));
			sprList.add(p);
		}
		
		for(i=0;i<c25;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_25"));
			sprList.add(p);
		}
		
		for(i=0;i<c50;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_50"));
			sprList.add(p);
		}

		for(i=0;i<c100;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_100"));
			sprList.add(p);
		}

		for(i=0;i<c250;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_250"));
			sprList.add(p);
		}
		
		for(i=0;i<c500;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_500"));
			sprList.add(p);
		}

		for(i=0;i<c1000;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1000"));
			sprList.add(p);
		}

		for(i=0;i<c2000;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_2000"));
			sprList.add(p);
		}

		for(i=0;i<c5000;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_5000"));
			sprList.add(p);
		}
		
		for(i=0;i<c10000;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_10000"));
			sprList.add(p);
		}
		
		for(i=0;i<c20000;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_20000"));
			sprList.add(p);
		}
		
		for(i=0;i<c50000;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_50000"));
			sprList.add(p);
		}
		
		for(i=0;i<c100000;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_100000"));
			sprList.add(p);
		}
		
		// Millions are not split further, so large amounts add one sprite per million, up to 2147
		// sprites.
		for(i=0;i<c1000000;i++) {
			p = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1000000"));
			sprList.add(p);
		}
		
	}
	
}
