/*
 * Static helpers for combination counts and random boolean flags, sharing one Random seeded from
 * the clock.
 */
package com.telderia;

import java.util.Random;

public class Util {

	private static Random random=new Random(System.currentTimeMillis());
	
	/**
	 * Returns C(n,m), or 1 when n<m or m<1; n=5, m=3 switches to m=2, so 5*4/(2*1)=10.
	 */
	public static int Combination(int n,int m){
		if(n<m || m<1) return 1;
		if((n-m)<m) m=(n-m);
		long a1=1,a2=1;
		while(m>0){
			a1*=n;
			a2*=m;
			m--;n--;
		}
		return (int)(a1/a2);
	}
	
	
	public static void Clear(boolean[] items){
		int len=items.length;
		for(int i=0;i<len;i++) items[i]=false;
	}

	public static int Random(int max){
		return random.nextInt(max);
	}
	
	
	/**
	 * Sets exactly n distinct flags by retrying taken indexes; an out-of-range n leaves items
	 * untouched.
	 */
	public static void RandomSet(boolean[] items,int n){
		int len=items.length;
		if(n<=0||n>len) return;
		Clear(items);
		for(int i=0;i<n;i++){
			int t=random.nextInt(len);
			while(items[t]) t=random.nextInt(len);
			items[t]=true;
		}
	}
	

	
	/**
	 * Also skips locked indexes, so it needs at least n unlocked slots.
	 */
	public static void RandomSet(boolean[] items,boolean[] locks,int n){
		int len=items.length;
		if(n<=0||n>len) return;
		Clear(items);
		for(int i=0;i<n;i++){
			int t=random.nextInt(len);
			while(items[t] || locks[t]) t=random.nextInt(len);
			items[t]=true;
		}
	}

}
