// Stand-in for the ADAS SDK's lane departure result (com.adas.result): left and right lane and the
// warning state (above zero while departing).
package com.adas.result;

public class LdwResults {
    private LdwLine leftLane;
    private LdwLine rightLane;
    private int ldwState;

    public LdwLine getLeftLane() {
        return leftLane;
    }

    public void setLeftLane(LdwLine leftLane) {
        this.leftLane = leftLane;
    }

    public LdwLine getRightLane() {
        return rightLane;
    }

    public void setRightLane(LdwLine rightLane) {
        this.rightLane = rightLane;
    }

    public int getLdwState() {
        return ldwState;
    }

    public void setLdwState(int ldwState) {
        this.ldwState = ldwState;
    }

    @Override
    public String toString() {
        return "LdwResults{left=" + leftLane + ", right=" + rightLane + ", state=" + ldwState + "}";
    }
}
