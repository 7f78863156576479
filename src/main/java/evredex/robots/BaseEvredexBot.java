package evredex.robots;

import robocode.AdvancedRobot;
import robocode.BattleRules;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.BattleErrorEvent;
import robocode.control.events.BattleFinishedEvent;
import robocode.control.events.BattleMessageEvent;
import robocode.control.events.BattlePausedEvent;
import robocode.control.events.BattleResumedEvent;
import robocode.control.events.BattleStartedEvent;
import robocode.control.events.IBattleListener;
import robocode.control.events.RoundEndedEvent;
import robocode.control.events.RoundStartedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.events.TurnStartedEvent;

import evredex.fire.FiringData;
import evredex.fire.IFireAlgorithm;
import evredex.movement.IDirector;

/**
 * Based on the partial interface of an IDirector and IFireAlgorithm, this creates a basis for the other robots
 */
public abstract class BaseEvredexBot extends AdvancedRobot implements IBattleListener{

	/**
	 * May be null until a subclass init assigns them; a non-null gunner requires a non-null
	 * director, as onScannedRobot uses both.
	 */
	protected IDirector director;
	protected IFireAlgorithm gunner;
	protected BattleRules battleRules;
	boolean toggle = false; // true moves ahead after a robot collision, false moves back
	boolean hitRobot = false; // false if not taking damage true if hit with robot
	/**
	 * Fallback firepower cycles 1.2, 1.4 up to 3.0, then drops to 0.5 and climbs again.
	 */
	double fallbackPower = 1;
	protected FiringData firingCommand;
	protected boolean shouldFire = false;

	public BaseEvredexBot(){

	}

	// === On Scanning A Robot ===
	public void onScannedRobot(ScannedRobotEvent e) {
		
		if (gunner != null) {
			gunner.recordScannedRobot(e);
			firingCommand = gunner.nextCommand();
			
			// Not null-checked, so a gunner without a director throws here.
			director.setFiringCommand(firingCommand);
			director.setShouldFire(true);
			// A positive angle turns the gun left; the director fires once the turn is nearly
			// done.
			setTurnGunLeftRadians(firingCommand.getAngle());
		}
		else {
			if (fallbackPower > 2.9) {
				fallbackPower = 0.5;
			} else {
				fallbackPower += .2;
			}
			fire(fallbackPower);
		}
		
	}

	// === On Hitting Robot ===
	public void onHitRobot(HitRobotEvent e) {
		// Collisions we caused are ignored for movement but still forwarded to the gunner below.
		if (!e.isMyFault()) { // if not our fault set toggles
			hitRobot = true;
			double bearing = e.getBearing();
			double angle = 0;
			if (bearing >= 0) { // if robot is somewhere to our right turn appropriate side...
				// Turns so the other robot ends at bearing 90, side on; for example bearing 30
				// turns left 60, bearing 120 turns right 30.
				angle = bearing > 90 ? bearing-90 : 90-bearing; // set angle appropriate side
				if (bearing > 90) {
					turnRight(angle); // turn right
				} else { 
					turnLeft(angle); // turn left
				}
			} else {
				angle = 90+bearing;
				if (bearing > -90) { // if robot is somewhere in front of us on the left ...
					// For example bearing -30 turns right 60, leaving the other robot at bearing
					// -90.
					turnRight(angle);
				} else {
					turnLeft(-angle);
				}
			}
			// set next event
			if (toggle)ahead(getBattleFieldHeight() / 5);
			else back(getBattleFieldHeight() / 5);
		}
		if (gunner != null) {
			gunner.recordHitRobot(e);
		}
	}

	// === On Hitting Wall ===
	public void onHitWall(HitWallEvent e) {
		// Direction flips only when a robot collision was recorded in the current loop pass.
		if (hitRobot == true) { // if a toggle is true flip toggles
			if (toggle == true) { 
				toggle = false; 
			} else {
				toggle = true; 
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see robocode.Robot#onBulletHit(robocode.BulletHitEvent)
	 */
	@Override
	public void onBulletHit(BulletHitEvent e){
		super.onBulletHit(e);
		if (gunner != null) {
			gunner.recordBulletHit(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see robocode.Robot#onBulletHitBullet(robocode.BulletHitBulletEvent)
	 */
	@Override
	public void onBulletHitBullet(BulletHitBulletEvent e){
		super.onBulletHitBullet(e);
		if (gunner != null) {
			gunner.recordBulletHitBullet(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see robocode.Robot#onBulletMissed(robocode.BulletMissedEvent)
	 */
	@Override
	public void onBulletMissed(BulletMissedEvent e){
		super.onBulletMissed(e);
		if (gunner != null) {
			gunner.recordBulletMissed(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see robocode.Robot#onHitByBullet(robocode.HitByBulletEvent)
	 */
	@Override
	public void onHitByBullet(HitByBulletEvent e){
		super.onHitByBullet(e);
		if (gunner != null) {
			gunner.recordHitByBullet(e);
		}
	}

	/**
	 * The subclasses can override this to extend their own functionality
	 */
	public void init(){
		// Gun and radar turn with the body, so body turns also swing the aim.
		setAdjustGunForRobotTurn(false);
		setAdjustRadarForGunTurn(false);
		setAdjustRadarForRobotTurn(false);
		// Blocking call: the gun starts at 90 degrees to the body before the loop begins.
		turnGunRight(90);
	}

	/**
	 * Movement dude for us
	 */
	public void move(){
		if (director != null) {
			director.nextMove(this);
		}
	}

	/**
	 * The subclasses can override this to extend their own functionality
	 */
	public void run(){
		// Subclass init creates the director and gunner; until then the handlers use their null
		// fallbacks.
		init();
		while(true) {
			// Cleared every pass, so collision state does not carry into later passes.
			toggle = false;
			hitRobot = false;
			move();
		}
	} // end run()

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStatus(StatusEvent e) { // on Robot status update
		super.onStatus(e);
		if (director != null) {
			// The same status object is passed to the director and the gunner.
			director.setStatus(e.getStatus()); // give new event status to status manager for movement director
		}
		if (gunner != null) {
			gunner.setStatus(e.getStatus());
		}
	}


	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onBattleCompleted(BattleCompletedEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onBattleError(BattleErrorEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onBattleFinished(BattleFinishedEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onBattleMessage(BattleMessageEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onBattlePaused(BattlePausedEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onBattleResumed(BattleResumedEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onBattleStarted(BattleStartedEvent event){
		// The gunner gets rules only if it already exists when this runs; the director gets them
		// only from subclass init.
		battleRules = event.getBattleRules();
		if (gunner != null) {
			gunner.setBattleRules(battleRules);
		}
	}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onRoundEnded(RoundEndedEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onRoundStarted(RoundStartedEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onTurnEnded(TurnEndedEvent event){}

	/**
	 * {@inheritDoc} Subclasses can override this to provide their own functionality
	 */
	public void onTurnStarted(TurnStartedEvent event){}
}
