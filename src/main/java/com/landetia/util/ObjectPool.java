/*
 * A fixed-size LIFO stack of reusable objects guarded by one lock. put pushes onto the top and get
 * pops the most recently put object, so current is the index of the top slot and -1 means empty.
 */
package com.landetia.util;

/**
 * 对象池
 */
public class ObjectPool<V>{
	
	private V[] pool;  
    
    /** 指向当前可用的对位位置 */  
    private int current = -1;  
      
    /** 池的最大容量 */  
    private int max;  
      
    /** 辅助变量，记录数组最大下表，防止重复计算 */  
    private int maxOffset;  
      
    private Object lock;  
      
    /** 默认池大小 */  
    public final static int DEFAULT_POOL_SIZE = 128;  
      
    public ObjectPool(int max) {  
        this.max = max;  
        this.maxOffset = max - 1;  
        this.pool = (V[])new Object[max];  
          
        lock = new Object();  
    }  
      
    public ObjectPool() {  
        this(DEFAULT_POOL_SIZE);  
    }  
      
    /** 
     * 对象入池，只有在池不满的情况下才可以入池 
     * @param data 
     */  
    public void put(V data) {  
        synchronized (lock) {  
            // Puts are dropped silently once full: with max 2, the puts take current from -1 to 0
            // and then to 1, and a third put is ignored because 1 is not below maxOffset 1.
            if(current < maxOffset) {  
                pool[++current] = data;  
            }  
        }  
    }  
      
    /** 
     * 出池，取出当前数组的最后一个，如果没有可用的，返回null 
     * @return 池故障，返回null 
     */  
    public V get() {  
        V v = null;  
        synchronized(lock) {  
            // Returns null when empty instead of blocking, so callers create a new object
            // themselves.
            if(current >= 0) {  
                v = pool[current];  
                current--;  
            }  
        }  
          
        return v;  
    }  
      
    /** 
     * 池是否为空 
     */  
    public boolean isEmpty() {  
        return size() == 0;  
    }  
      
    /** 
     * 池数量 
     * @return 可用数量 
     */  
    public int size() {  
        return this.current + 1;  
    }  
}
