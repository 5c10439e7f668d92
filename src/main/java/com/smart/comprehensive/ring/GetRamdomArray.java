/*
 * Builds a list holding each integer from 0 to number−1 exactly once, in random order; zero gives
 * an empty list.
 */
package com.smart.comprehensive.ring;

import java.util.ArrayList;
import java.util.Random;

/**
 * 功能描述  随机取得无重复数组
 */
public class GetRamdomArray {
    /**
     * 随机取number条无重复数据
     * @param number
     * @return
     */
	public static ArrayList<Integer> getRandom(int number){
		 //取到结果 
       ArrayList<Integer> data = new ArrayList<Integer>(number);
       //随机数
       Random mRandom = new Random();
       int num = 0;
       for (int i = 0; i < number; i ++){
           num = mRandom.nextInt(number);
           // On a collision steps to the next value, wrapping to 0, until a free one is found;
           // fewer than number values are taken at this point, so the loop ends.
           while(data.contains(num)) {
               int n = 0;
               n = (num + 1) % number;
               num = (n + number) % number;
           }
           data.add(num);
       }
       return data;
	}
}
