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
 * Defines an interface for each gun algorithm, so they maintain a common pattern of communication.
 * 
 */
public interface IFireAlgorithm {

	/* Minimum bullet power and default gun angle */
	public static final double MIN_POWER = .1;
	/**
	 * An angle of 0 leaves the gun where it is; 0.1 is the lowest bullet power Robocode accepts.
	 */
	public static final double MIN_ANGLE = 0;

	/** Respond to the ScannedRobotEvent */
	public void recordScannedRobot(ScannedRobotEvent e);

	/** Respond to the HitRobotEvent */
	public void recordHitRobot(HitRobotEvent e);

	/** Respond to the BulletHitEvent */
	public void recordBulletHit(BulletHitEvent e);

	/** Respond to the BulletHitBulletEvent */
	public void recordBulletHitBullet(BulletHitBulletEvent e);

	/** Respond to the BulletMissedEvent */
	public void recordBulletMissed(BulletMissedEvent e);

	/** Respond to being hit by a bullet */
	public void recordHitByBullet(HitByBulletEvent e);

	/** Update to the new player status */
	public void setStatus(RobotStatus status);

	/**
	 * Rules may still be null when commands are first requested, so gunners should not rely on
	 * them.
	 */
	public void setBattleRules(BattleRules rules);

	/**
	 * The returned object may be reused and mutated on later calls; callers keep a live reference,
	 * not a snapshot.
	 */
	public FiringData nextCommand();

}
