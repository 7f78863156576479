package evredex.fire;

/**
 * Firing command from a gunner to a director: how far to turn the gun, with what power to fire,
 * and whether to fire at once.
 */
public class FiringData {

	/* Gun turn to the left, in radians */
	private double angle;

	/* Bullet power */
	private double power;

	/* True fires without waiting for the gun turn */
	private boolean immediateFire;

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public double getPower() {
		return power;
	}

	public void setPower(double power) {
		this.power = power;
	}

	public boolean isImmediateFire() {
		return immediateFire;
	}

	public void setImmediateFire(boolean immediateFire) {
		this.immediateFire = immediateFire;
	}

}
