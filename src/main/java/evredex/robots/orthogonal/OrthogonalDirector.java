/*
 * Runs orthogonal-style movement legs and fires the gunner's latest command, committing queued
 * turns, moves and shots with one execute per step.
 */
package evredex.robots.orthogonal;

import robocode.AdvancedRobot;
import robocode.BattleRules;

import evredex.movement.AbstractDirector;

/**
 * OrthogonalDirector based on the movement algorithm suggested by 
 * http://robowiki.net/wiki/Orthogonal_Movement
 * 
 * http://robowiki.net/wiki/Cool_Robots_For_Fun
 */
public class OrthogonalDirector extends AbstractDirector {


	final double MIN_DISTANCE = 8;
	final double MIN_GUN_TURN = 3;
	
	
	public OrthogonalDirector(BattleRules rules){
		super();
		this.rules = rules;
	}

	public OrthogonalDirector(){
		super();
	}

	@Override
	public void nextMove(AdvancedRobot robot){
		
		double distanceRemaining = robot.getDistanceRemaining();

		// Leg nearly done: turn right 90; a 600-high field gives a 300-unit next leg.
		if (distanceRemaining < MIN_DISTANCE) {
			robot.setTurnRight(90);
			robot.setAhead(robot.getBattleFieldHeight() / 2);
		}
		
		
		// Immediate shots skip the gun-settle check; clearing both flags keeps one command from
		// firing twice.
		if (shouldFire && firingCommand.isImmediateFire()) {
			setShouldFire(false);
			firingCommand.setImmediateFire(false);
			robot.fire(firingCommand.getPower());
		}
		else if (shouldFire && Math.abs(robot.getGunTurnRemaining()) < MIN_GUN_TURN){
			setShouldFire(false);
			robot.setFire(firingCommand.getPower());
		}
		// Keep sweeping the gun while it is idle
		else if (Math.abs(robot.getGunTurnRemaining()) < MIN_GUN_TURN) {
			robot.setTurnGunRight(45);
		}
		robot.execute();
	}

}
