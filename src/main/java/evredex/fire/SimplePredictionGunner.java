package evredex.fire;

import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.RobotStatus;
import robocode.ScannedRobotEvent;

/**
 * Simple prediction gunner tries to describes the robocode wiki. Based on it, it makes a linear prediction to figure out high likely location. Doesn't provide any error
 * correction at this time.
 */
public class SimplePredictionGunner extends AbstractGunner {


	/** So much states! */
	double power = MIN_POWER;
	double x;
	double y;
	double tanMe;
	double thetaMe;
	double velocityMe;
	double thetaGun;

	/**
	 * Runs after the superclass constructor, so this is the parent's shared command, starting at
	 * angle 0 and power 0.1, which is then changed in place.
	 */
	private FiringData nextCommand = super.nextCommand();

	@Override
	public void setStatus(RobotStatus status){
		super.setStatus(status);

		x = status.getX();
		y = status.getY();
		thetaMe = status.getHeadingRadians();
		velocityMe = status.getVelocity();
		thetaGun = status.getGunHeadingRadians();

	}

	@Override
	public void recordScannedRobot(ScannedRobotEvent e){
		super.recordScannedRobot(e);

		// y - b = tan(theta)(x - a)

		double distance = e.getDistance();
		double heading = e.getHeadingRadians() - thetaMe - e.getBearingRadians(); // relative to the line of sight
		double velocity = e.getVelocity();
		double bearing = e.getBearingRadians();

		
		//If they're not moving, just shoot!
		if (velocity == 0) {
			// A stationary target gets full power along the current gun heading with no turn.
			nextCommand.setPower(3);
			nextCommand.setAngle(MIN_ANGLE);
			nextCommand.setImmediateFire(true);
		}
		//If they're in close range just blast them!
		else if (distance < this.getBulletVelocity(3)) {
			nextCommand.setPower(3);
			nextCommand.setAngle(MIN_ANGLE);
			nextCommand.setImmediateFire(true);
		}
		else {
			nextCommand.setPower(power);
			nextCommand.setImmediateFire(false);
			
			//Calculate the location they'll be in X units of time
			//Y is forward from our location
			//X is side to side
			//distance remaining before we hit them
			
			long ticks = Math.round(distance/ this.getBulletVelocity(power));
			double travelDistance = ticks * velocity;
			double travelY = travelDistance * Math.cos(heading);
			double travelX = travelDistance * Math.sin(heading);
			
			double tanT = travelX / (distance + travelY);
			double thetaT = Math.atan(tanT);
			double turnAngle = thetaGun - thetaMe - bearing - thetaT;
			// Normalize into [-PI, PI]
			while (turnAngle > Math.PI) {
				turnAngle  = turnAngle - 2 * Math.PI;
			}
			while (turnAngle < -Math.PI) {
				turnAngle  =turnAngle + 2 * Math.PI;
			}
			
			nextCommand.setAngle(turnAngle);
		}

	}

	/**
	 * We know the power since we are controlling it!
	 */
	@Override
	public FiringData nextCommand(){
		return nextCommand;
	}

	@Override
	public void recordBulletHit(BulletHitEvent e){
		// Each hit raises power by 0.1 and each miss lowers it; the new value is used from the
		// next scan on.
		if (power < 3.0) {
			power += .1;
		}
		super.recordBulletHit(e);
	}

	@Override
	public void recordBulletMissed(BulletMissedEvent e){
		if (power > MIN_POWER) {
			power -= .1;
		}
		super.recordBulletMissed(e);
	}

}
