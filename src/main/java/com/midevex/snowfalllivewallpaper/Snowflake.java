/*
 * Models one flake moving in a straight line from its start point. The constructor picks a
 * velocity by pattern, and frame() places the flake at start plus velocity times the fraction of
 * its lifetime elapsed, so velocity is the total displacement over a whole life. isDone turns true
 * once frameCount passes lifetime.
 */
package com.midevex.snowfalllivewallpaper;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * Class that holds all the information about an individual flake.
 */
public final class Snowflake {
    public float x;
    public float y;

    public float startX;
    public float startY;

    public float velocityX;
    public float velocityY;

    public int alpha;

    public Bitmap bitmap;

    public int lifetime;
    public int frameCount;

    public int color;
    
    private Random random = new Random();

    public Snowflake(float x, float y, int lifetime, Bitmap bitmap, int pattern) {
        this.x = x;
        this.startX = x;
        
        // Pattern 0 falls mostly down with a slight rightward drift, 1 drifts right and 2 drifts
        // left. Pattern 3 picks one of these at random for each flake. Any other value leaves both
        // velocities at 0, so the flake stays still.
        switch(pattern) {
        
        case 0: 
        	velocityX = 0 + (new Random().nextInt(50));
            velocityY = 900 + (new Random().nextInt(25));
        	break;
        	
        case 1: 
        	velocityX = 550 + (new Random().nextInt(50));
            velocityY = 1500 + (new Random().nextInt(50));
        	break;
        	
        case 2: 
        	velocityX = -550 + (new Random().nextInt(50));
            velocityY = 1500 + (new Random().nextInt(50));
        	break;
        	
        case 3: 
        	
        	switch(random.nextInt(3)) {
        	case 0:
        		
        		velocityX = 0 + (new Random().nextInt(50));
                velocityY = 900 + (new Random().nextInt(25));
        		
        	break;
        	
        	case 1:
        		
        		velocityX = 550 + (new Random().nextInt(50));
                velocityY = 1500 + (new Random().nextInt(50));
        	
        	break;
        	
        	case 2:
        		
        		velocityX = -550 + (new Random().nextInt(50));
                velocityY = 1500 + (new Random().nextInt(50));
        	break;
        	}
        	break;
        }
        
        
        

        this.y = y;
        this.startY = y;

        this.bitmap = bitmap;

        this.alpha = 255;
        this.lifetime = lifetime;
    }

    public final void frame() {
        frameCount++;
        // With lifetime 100 and frameCount 50 this gives 0.5, so a velocityY of 900 puts the flake
        // 450 units below startY; a lifetime of 0 yields infinity.
        float percentageThroughLife = frameCount / (float) lifetime;
        x = startX + (velocityX * percentageThroughLife);
        y = startY + (velocityY * percentageThroughLife);
    }

    public final boolean isDone() {
        return frameCount > lifetime;
    }
}
