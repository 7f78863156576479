package evredex.fire;

import robocode.BattleRules;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RobotStatus;
import robocode.ScannedRobotEvent;

/**
 * Abstract implementation of the IFireAlgorithm, this handles a couple basics, and is probably useful as a template for gunner subclass.
 */
public abstract class AbstractGunner implements IFireAlgorithm{


	/* Status manager */
	protected RobotStatus status;

	/* Battle Rules */
	protected BattleRules rules;

	/**
	 * One shared instance: every nextCommand call resets and returns this same object, so anyone
	 * holding an earlier result sees the reset.
	 */
	private FiringData defaultCommand = new FiringData();

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#recordScannedRobot(robocode.ScannedRobotEvent)
	 */
	@Override
	public void recordScannedRobot(ScannedRobotEvent e) {

	}

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#recordHitRobot(robocode.HitRobotEvent)
	 */
	@Override
	public void recordHitRobot(HitRobotEvent e) {

	}

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#recordBulletHit(robocode.BulletHitEvent)
	 */
	@Override
	public void recordBulletHit(BulletHitEvent e) {

	}

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#recordBulletHitBullet(robocode.BulletHitBulletEvent)
	 */
	@Override
	public void recordBulletHitBullet(BulletHitBulletEvent e) {

	}

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#recordBulletMissed(robocode.BulletMissedEvent)
	 */
	@Override
	public void recordBulletMissed(BulletMissedEvent e) {

	}

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#recordHitByBullet(robocode.HitByBulletEvent)
	 */
	@Override
	public void recordHitByBullet(HitByBulletEvent e) {

	}

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#setStatus(robocode.RobotStatus)
	 */
	@Override
	public void setStatus(RobotStatus status) {
		this.status = status;
	}

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#setBattleRules(robocode.BattleRules)
	 */
	@Override
	public void setBattleRules(BattleRules rules) {
		this.rules = rules;
	}

	/*
	 * (non-Javadoc)
	 * @see evredex.fire.IFireAlgorithm#nextCommand()
	 */
	@Override
	public FiringData nextCommand() {
		// Overwrites whatever a caller set on the returned object, including values a subclass
		// stored through it.
		defaultCommand.setAngle(MIN_ANGLE);
		defaultCommand.setPower(MIN_POWER);
		return defaultCommand;
	}

	/**
	 * Using the power to get the velocity of the bullet.
	 * 
	 * @param power - desired power of bullet
	 * @return - Velocity of the bullet
	 */
	public double getBulletVelocity(double power){
		// Robocode bullet speed rule, for example power 3 gives 11 and power 0.1 gives 19.7 units
		// per tick.
		return 20 - 3 * power;
	}

}
